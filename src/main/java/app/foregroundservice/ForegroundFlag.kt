/*
 * Immutable holder for one boolean reporting whether something is in the foreground.
 */
package app.foregroundservice

class ForegroundFlag(val foreground: Boolean)
