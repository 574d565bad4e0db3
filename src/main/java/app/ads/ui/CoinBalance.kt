/*
 * Holds a coin amount, a changeable remaining count and optional wallet status.
 */
package app.ads.ui

data class CoinBalance(
    val coin: Int,
    var remain: Int,
    val additional: WalletStatus?,
)
