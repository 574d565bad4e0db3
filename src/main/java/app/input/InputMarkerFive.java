/*
 * Declares an empty final class with no members beyond the default constructor.
 */
package app.input;

public final class InputMarkerFive {}
