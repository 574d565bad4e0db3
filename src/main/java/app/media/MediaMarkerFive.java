/*
 * Declares an empty final class with only Java's default constructor.
 */
package app.media;

public final class MediaMarkerFive {}
