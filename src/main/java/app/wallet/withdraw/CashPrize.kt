package app.wallet.withdraw

data class CashPrize(
    private val cashNum : Int,
    private val enable : Boolean,
) {

    fun getCashNumber(): Int = cashNum
    fun isEnabled(): Boolean = enable
}
