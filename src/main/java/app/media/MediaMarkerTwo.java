/*
 * Declares an empty final class that holds nothing and does nothing.
 */
package app.media;

public final class MediaMarkerTwo {}
