/*
 * Holds a nullable coin count, CoinBalance records and an update time string.
 */
package app.ads.ui

data class WalletSnapshot(
    val coin: Int?,
    val records: List<CoinBalance>?,
    val updateTime: String?,
)
