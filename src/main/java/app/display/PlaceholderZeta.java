/*
 * Declares an empty final class with no fields or methods.
 */
package app.display;

public final class PlaceholderZeta {
}
