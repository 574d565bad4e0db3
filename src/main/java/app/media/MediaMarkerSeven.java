/*
 * Declares an empty final class that has no fields, methods or constructors.
 */
package app.media;

public final class MediaMarkerSeven {}
