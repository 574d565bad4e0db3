/*
 * Holds a coin count as an Int in a data class.
 */
package app.reward

data class CoinAmount(val coinNum: Int)
