/*
 * Groups four compile-time integer constants, valued one through four.
 */
package account.deletion

object FunctionFlags {

    const val ONE = 1
    const val TWO = 2
    const val THREE = 3

    const val FOUR = 4

}
