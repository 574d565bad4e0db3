/*
 * Declares an empty final class with no fields or methods of its own.
 */
package app.text2;

public final class TextMarkerTwenty {}
