/*
 * A single-method listener for string events; onBidStart forwards to onEvent unless overridden.
 */
package ads.loader

fun interface EventCallback {
    fun onEvent(event: String)

    /** 槽位开始竞价 */
    fun onBidStart(event: String) = onEvent(event)
}
