package app.foregroundservice

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** From its manifest entry: the service asks for the notification manager by a hidden name
 *  (NotificationService.kt:21) and stops there as it starts. */
@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    @Test
    fun startStopsAtTheNotificationManager() {
        StartState.attach()
        assertThrows(NullPointerException::class.java) { Robolectric.buildService(NotificationService::class.java).create() }
    }
}
