/*
 * Declares an empty final class with no members of its own.
 */
package app.text2;

public final class TextMarkerThirteen {}
