package app.startup

open class BiddingInfoConfig {
    open fun isEnabled(): Boolean {
        return false
    }
}
