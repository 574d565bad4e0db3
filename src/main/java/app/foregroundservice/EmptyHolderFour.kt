/*
 * Holds no state, so its instances can differ only by type.
 */
package app.foregroundservice

class EmptyHolderFour
