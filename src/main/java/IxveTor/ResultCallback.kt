/*
 * Delivers results of type T; by default, item clicks forward to onResult.
 */
package IxveTor

/**
 * 结果回调
 */
interface ResultCallback<in T> {
    fun onResult(t: T)
    fun onItemClick(t: T) = onResult(t)
}
