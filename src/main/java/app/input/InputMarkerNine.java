/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package app.input;

public final class InputMarkerNine {}
