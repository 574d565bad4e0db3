/*
 * Takes the channel from TurboHelper.getChannel and passes the shared application context, which
 * is null until init runs.
 */
package app.channel

import com.kwai.monitor.payload.TurboHelper

class TurboStrategy : ChannelStrategy {

    override val platform: ChannelPlatform
        get() = ChannelPlatform.Turbo

    override fun get(): String? {
        return TurboHelper.getChannel(ChannelManager.appContext)
    }
}
