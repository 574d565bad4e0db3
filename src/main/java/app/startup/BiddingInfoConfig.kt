/*
 * Off-by-default switch; JvmName keeps the property getter from clashing with isEnabled().
 */
package app.startup

open class BiddingInfoConfig {
    open fun isEnabled(): Boolean {
        return false
    }

    @get:JvmName("enabled")
    val isEnabled: Boolean get() = isEnabled()
}
