/*
 * Delegates to sdk with the shared application context, which may be null.
 */
package app.channel

import app.sdk.sdk

class SdkStrategy : ChannelStrategy {

    override val platform: ChannelPlatform
        get() = ChannelPlatform.Sdk

    override fun get(): String? {
        return sdk(ChannelManager.appContext)
    }
}
