/*
 * Holds the cash amount of one lucky-draw grid cell and whether that cell is enabled.
 */
package app.wallet.withdraw

data class CashPrize(
    val cashNum : Int,
    val enable : Boolean,
) {

    fun getCashNumber(): Int = cashNum
    fun isEnabled(): Boolean = enable
}
