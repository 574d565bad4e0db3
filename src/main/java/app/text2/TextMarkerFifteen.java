/*
 * Declares an empty final class; it cannot be subclassed and has no members.
 */
package app.text2;

public final class TextMarkerFifteen {}
