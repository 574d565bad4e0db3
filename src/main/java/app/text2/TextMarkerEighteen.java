/*
 * Declares an empty final class that holds no state and no behavior.
 */
package app.text2;

public final class TextMarkerEighteen {}
