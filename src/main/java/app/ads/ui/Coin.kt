/*
 * Holds a single integer coin count as an immutable value.
 */
package app.ads.ui

data class Coin(val coinNum: Int)
