/*
 * Declares an empty final class that has no fields or methods.
 */
package app.text2;

public final class TextMarkerNine {}
