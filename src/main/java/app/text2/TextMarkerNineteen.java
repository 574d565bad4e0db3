/*
 * Declares an empty final class; nothing in it holds state or runs.
 */
package app.text2;

public final class TextMarkerNineteen {}
