/*
 * Keeps the mutable Builder itself, so later changes to the builder show through the config. The
 * setters return the builder for chaining, while debug, restricted and overseas are set directly.
 */
package analytics

/** What the analytics tracker is set up with. */
class TrackerConfig(val builder: Builder) {

    class Builder {
        var appKey = ""
        var appName = ""
        var channel = ""
        var debug = false
        var restricted = false
        var overseas = false

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }
        fun setAppName(appName: String) = apply { this.appName = appName }
        fun setChannel(channel: String) = apply { this.channel = channel }
    }
}
