/*
 * Fixed set of tags that getChannelFor matches against each strategy's platform.
 */
package app.channel

sealed class ChannelPlatform {
    object Sdk : ChannelPlatform()
    object Turbo : ChannelPlatform()
    object Apk : ChannelPlatform()
    object Provider : ChannelPlatform()
}
