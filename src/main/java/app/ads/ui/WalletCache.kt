package app.ads.ui

/** The withdraw option a dialog gets as JSON in its arguments, read through [itemFromJson] under the names callers use. */
object WalletCache {
    fun itemFromJson(json: String?): CoinBalance? = app.ads.ui.itemFromJson(json)
}

@JvmName("itemFromJsonOf")
fun String?.itemFromJson(): CoinBalance? = itemFromJson(this)

fun parseCoinBalance(json: String?): CoinBalance? = itemFromJson(json)
