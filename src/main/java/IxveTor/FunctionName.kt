/*
 * Wraps one function-name string as a value type compared by its content.
 */
package IxveTor

data class FunctionName(val functionName: String)
