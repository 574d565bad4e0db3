/*
 * Contract for one channel source; ChannelManager treats a null from get as no channel.
 */
package app.channel

interface ChannelStrategy {
    val platform: ChannelPlatform
    fun get(): String?
}
