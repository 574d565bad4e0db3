package shortcut

import IxveTor.AppConfig
import IxveTor.RemoteConfigManager
import IxveTor.ShortcutGroup
import IxveTor.ShortcutItem
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class ShortcutHelperTest {

    /** Fetching the app config builds the request's common parameters, which stop at a hidden service name. */
    @Test
    fun fetchingTheConfigStopsAtCommonParams() {
        StartState.attach()
        assertThrows(NullPointerException::class.java) { RemoteConfigManager.fetchAppConfig() }
    }

    /** Each launch from a recall shortcut is counted; at its config's limit the shortcut is taken away. */
    @Test
    fun launchesUpToTheLimitRemoveTheShortcut() {
        val app = StartState.attach()
        val item = ShortcutItem("News", "u", 2, "news", "m")
        RemoteConfigManager.setConfig(AppConfig(null, null, null, null, null, null, null, null, null, ShortcutGroup(1, listOf(item)), null))
        val manager = app.getSystemService(ShortcutManager::class.java)!!
        val id = "News".toByteArray().toByteString().base64() + "_news" // as updateShortcuts names it
        manager.dynamicShortcuts = listOf(ShortcutInfo.Builder(app, id).setShortLabel("News").setIntent(Intent("open")).build())
        ShortcutHelper.recordLaunch(app, "news")
        assertEquals(1, manager.dynamicShortcuts.size)
        ShortcutHelper.recordLaunch(app, "news")
        assertEquals(0, manager.dynamicShortcuts.size)
        assertEquals(true, ShortcutHelper.isLimitReached(item))
    }
}
