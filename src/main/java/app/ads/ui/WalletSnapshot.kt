package app.ads.ui

data class WalletSnapshot(
    val coin: Int?,
    val list: List<CoinBalance>?,
    val updateTime: String?,
)
