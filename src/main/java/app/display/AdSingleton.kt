/*
 * Declares an empty internal object that has no members of its own.
 */
package app.display

internal object AdSingleton
