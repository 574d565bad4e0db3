/*
 * Declares an empty final class with only Java's default constructor.
 */
package app.text2;

public final class TextMarkerSix {}
