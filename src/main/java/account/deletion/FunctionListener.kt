/*
 * Callback that receives one int function code and returns nothing.
 */
package account.deletion

interface FunctionListener {
    fun onFunctionCode(functionCode: Int)
}
