/*
 * The first SoundPlayer play, made before the pool reports the sound loaded, has not reached the
 * pool. After the load notice, a second play brings the sound's playbacks to two. The test also
 * checks that a second raw resource opens with a nonzero length.
 */
package media

import app.permission.AppContextHolder
import app.sound.SoundPlayer
import com.app.mobile.ui.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardPlayerTest {

    @Test
    fun aSoundPlaysOnceLoadedAndAtOnceTheNextTime() {
        // SoundPlayer needs an app context in AppContextHolder before its first play.
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        SoundPlayer.play(R.raw.coin_sound)
        val pool = SoundPlayer.pool
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.coin_sound))
        shadowOf(pool).notifyResourceLoaded(R.raw.coin_sound, true)
        SoundPlayer.play(R.raw.coin_sound)
        assertEquals(2, shadowOf(pool).getResourcePlaybacks(R.raw.coin_sound).size)
        assertTrue(RuntimeEnvironment.getApplication().resources.openRawResourceFd(R.raw.Bg3977ggBgg).length > 0)
    }
}
