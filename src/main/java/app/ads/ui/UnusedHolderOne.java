/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.ads.ui;

public final class UnusedHolderOne {
}
