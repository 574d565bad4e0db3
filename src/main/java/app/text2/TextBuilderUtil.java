/*
 * Appends a boolean as true or false, then one char, to the caller's builder and returns its whole
 * text.
 */
package app.text2;

public final class TextBuilderUtil {
    public static String appendBoolAndChar(StringBuilder builder, boolean flag, char value) {
        builder.append(flag);
        builder.append(value);
        return builder.toString();
    }
}
