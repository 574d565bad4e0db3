/*
 * Appends three strings in order to the caller's builder, which keeps them, and returns its entire
 * contents.
 */
package app.fragment;

public final class BuilderAppendUtil {
    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }
}
