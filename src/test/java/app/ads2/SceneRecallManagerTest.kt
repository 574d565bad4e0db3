package app.ads2

import IxveTor.AppConfig
import IxveTor.IntervalStyles
import IxveTor.PushStyle
import IxveTor.RemoteConfigManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.channel.ChannelManager
import app.foregroundservice.WifiFlag
import app.provider.ContextHolder
import androidx.startup.InitializationProvider
import eventbus.EventBus
import eventbus.ServiceLocator
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A system event on the bus recalls the user with the configured style for its scene, then waits out the style's interval. */
@RunWith(RobolectricTestRunner::class)
class SceneRecallManagerTest {

    private fun postWifi(on: Boolean) {
        ServiceLocator.get(EventBus::class.java).post(WifiFlag::class.java.name, WifiFlag(on), 0L)
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun wifiEventShowsTheSceneStyleOnceWithinItsInterval() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.lazyInstance.setContext(app)
        // what Android does at the process start: the manifest's start-up provider moves the process lifecycle
        Robolectric.setupContentProvider(InitializationProvider::class.java, "neo.android.ctscroge.tjb.androidx-startup")
        ChannelManager.init(app, "store")
        val style = PushStyle("a", null, 3600, 1, "t", listOf(ScreenMode.ScreenModeTwelfth.name), listOf("title"), listOf("text"))
        RemoteConfigManager.setConfig(AppConfig(null, null, null, null, null, null, null, null, IntervalStyles(3600, listOf(style)), null, null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2)) // elapsed time as on a device that has run a while
        ObserverRegistrar.registerObservers()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        postWifi(true)
        assertEquals(1, manager.allNotifications.size)
        postWifi(true)
        assertEquals(1, manager.allNotifications.size)
    }
}
