/*
 * Immutable holder for one boolean reporting whether something is connected.
 */
package app.foregroundservice

class ConnectionFlag(val connected: Boolean)
