package com.app.mobile.ui.pwheel

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import app.reward.dialog.RewardDialogFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** A spin (nothing in the tree opens the wheel, so a bare activity hosts it): once the wheel stops, the reward
 *  animation plays, then one spin is done and one fewer left, and the first box (1 spin) opens. The wheel itself
 *  doesn't turn: its animated property's name is hidden (LuckyWheelFragment.kt:111). Then the rewarded-ad dialog opens. */
@RunWith(RobolectricTestRunner::class)
class LuckyWheelFragmentTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun spinCountsAndOpensFirstBox() {
        StartState.attach()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LuckyWheelFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        looper.idleFor(Duration.ofSeconds(1))
        val adapter = page.binding.recyclerView.adapter as TreasureBoxAdapter
        assertEquals(listOf(0, 0, 0, 0), adapter.items.map { it.status })
        assertEquals("Remaining: 30", page.binding.remainingText.text.toString())
        // Robolectric leaves the window's visibility GONE, so the animation's drawable never turns visible by itself
        page.binding.wheelAnimation.drawable.setVisible(true, false)

        page.binding.startButton.performClick()
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, page.binding.wheelAnimation.visibility)
        assertEquals("Remaining: 29", page.binding.remainingText.text.toString())
        assertEquals(listOf(1, 0, 0, 0), adapter.items.map { it.status })
        // the spin's rewarded-ad dialog is up; its ad (slot 2000) needs the ad strategy, whose request stops at hidden strings,
        // so the reward that keeps auto-spin going never comes: the job stops here
        assertTrue(page.childFragmentManager.fragments.single() is RewardDialogFragment2)
    }
}
