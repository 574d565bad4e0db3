package app.permission

import app.build.BuildFlags
import app.channel.ChannelManager
import app.settings.SettingsProvider
import app.util.StringDecoder
import ad.banner.DeviceChecker

// Debug builds: on by default (not on emulators or one excluded channel), stored value wins.
// Release builds: off unless the stored value turns it on.
object FeatureFlags {

    var enabled =
        (BuildFlags.isDebug
            && SettingsProvider.getInstance().getBoolean(
                StringDecoder.decode("", ""),
                true
            ) && !DeviceChecker.isEmulator() && ChannelManager.Current.getChannel() != StringDecoder.decode("", "")
                || (!BuildFlags.isDebug&& SettingsProvider.getInstance().getBoolean(
            StringDecoder.decode("",
                ""),false
        )));

    val isEnabled: Boolean
        get() = enabled

    fun enable() {
        enabled = true
        SettingsProvider.getInstance().putBoolean(
            StringDecoder.decode("", ""),
            enabled
        )
    }

    fun disable() {
        enabled = false
        SettingsProvider.getInstance().putBoolean(
            StringDecoder.decode("", ""),
            enabled
        )
    }
}
