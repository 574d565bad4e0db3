package prefs

import android.os.Build
import app.settings.SettingsProvider
import notice.NoticeManager

/** What the launches keep: where the last one came from, whether the splash page shows its full banner, whether notifications still need asking for. */
object LaunchPrefs {
    private const val sourceKey = "launch_source"
    private const val bannerKey = "launch_banner"

    fun recordSource(source: String?) = SettingsProvider.getInstance().putString(sourceKey, source.orEmpty())

    fun isBannerEnabled(): Boolean = SettingsProvider.getInstance().getBoolean(bannerKey, true)

    fun needsNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NoticeManager.get().enabled
}
