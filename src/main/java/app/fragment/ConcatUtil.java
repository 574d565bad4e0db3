/*
 * Joins four strings in order into one new string through a fresh builder.
 */
package app.fragment;

public final class ConcatUtil {
    public static String concatFour(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }
}
