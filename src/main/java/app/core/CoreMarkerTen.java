/*
 * Declares an empty final class holding no data and no methods.
 */
package app.core;

public final class CoreMarkerTen {}
