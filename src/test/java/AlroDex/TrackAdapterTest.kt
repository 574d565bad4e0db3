package AlroDex

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.player.mob.ui.musictimer.MusicTimerActivity2
import com.player.mob.ui.musictimer.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.StartState

/** A track chosen in the list opens the player, which plays it, counts its progress and pauses when left. The track travels as JSON
 *  whose keys are hidden (TrackJsonMapper.kt:16-21, 53-58): all six fields share one key, so the player gets the
 *  last one written (the level) as title, cover and audio address. */
@RunWith(RobolectricTestRunner::class)
class TrackAdapterTest {
    @Test
    fun chosenTrackPlays() {
        StartState.attach()
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = TrackAdapter(list)
        adapter.setItems(listOf(TrackInfo("Rain", "3:00", "a.png", "b.png", "http://m/rain.mp3", "easy")))
        val recycler = RecyclerView(list).apply { layoutManager = LinearLayoutManager(list); this.adapter = adapter }
        list.setContentView(recycler)
        shadowOf(Looper.getMainLooper()).idle()
        recycler.getChildAt(0).performClick()

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("easy"), ShadowMediaPlayer.MediaInfo(3000, 0))
        val intent = shadowOf(list).nextStartedActivity
        val screen = Robolectric.buildActivity(MusicTimerActivity2::class.java, intent).setup()
        val player = screen.get()
        val binding = player.getViewBinding()
        assertEquals("easy", binding.songTitle.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3000, binding.timeProgress.progressBar.max)

        binding.playPause.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(R.drawable.ic_pause, shadowOf(binding.playPause.drawable).createdFromResId)
        assertTrue(binding.timeProgress.progressBar.progress in 900..1100)
        assertEquals("0:01/0:03", binding.timeProgress.timeText.text.toString())

        screen.pause()  // leaving the screen pauses the track, its progress and its button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(R.drawable.ic_play, shadowOf(binding.playPause.drawable).createdFromResId)
        assertEquals("0:01/0:03", binding.timeProgress.timeText.text.toString())
    }
}
