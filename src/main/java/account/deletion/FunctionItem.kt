/*
 * Holds one list entry: string and image resource ids plus an integer code.
 */
package account.deletion

data class FunctionItem(
        val functionNameRes: Int,
        val functionIconRes: Int,
        val functionCode: Int) {

}
