package app.chat.home

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.util.StringDecoder
import com.app.mobile.ui.core.FragmentHostActivity
import com.b.w.mobile.ui.gchat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class GroupChatTest {

    // The list (nothing in the tree opens it; its host does) colours each row's last message by hidden markers
    // and a hidden colour (HighlightAdapter.highlightKeywords): Color.parseColor("") throws on the first row.
    // The chat page's own caller (HighlightAdapter.openItem → RewardActivity.start) puts the title, icon and group
    // under one hidden extra name, so the title is lost and RewardActivity.initViews stops at title.toString().
    @Test
    fun theListAndTheChatStopAtHiddenStrings() {
        StartState.attach()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RewardActivity.start("group", R.drawable.gchatDrawable6, 1, host)
        val chat = shadowOf(host).nextStartedActivity
        assertThrows(NullPointerException::class.java) { Robolectric.buildActivity(RewardActivity::class.java, chat).setup() }
        val intent = Intent(host, FragmentHostActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), GChatListFragment::class.java.name)
        assertThrows(StringIndexOutOfBoundsException::class.java) {
            Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    // The list's view model adds the app that opened it once, as a new list, however often the view is set up
    @Test
    fun theOpeningAppIsListedOnce() {
        val vm = ChatHomeViewModel(StartState.attach())
        val shown = vm.items.value
        repeat(2) { vm.addApp(R.string.gchatString1, R.drawable.gchatDrawable6) }
        assertNotSame(shown, vm.items.value)
        assertEquals(2, vm.items.value.size)
    }

    // The Room database behind GroupChatViewModel is named by a hidden string, so the rule test binds the rows itself
    @Test
    fun aRedPacketAsksForItsRewardAndThenShowsOpened() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val asked = mutableListOf<Pair<Int, Int>>()
        val adapter = ChatRpAdapter(activity, R.drawable.gchatDrawable6, object : OnMessagePositionListener {
            override fun onMessagePosition(messageId: Int, position: Int) { asked += messageId to position }
        })
        adapter.updateItems(listOf(GroupMessage(1, 2, 1, "a", null, "hi", null), GroupMessage(2, 0, 2, "b", null, null, null)), true)
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(row, 1)
        row.binding.actionIcon.performClick()
        assertEquals(listOf(2 to 1), asked)
        adapter.setItemType(1, 6)
        adapter.onBindViewHolder(row, 1)
        assertEquals(R.drawable.gchatDrawable9, shadowOf(row.binding.actionIcon.drawable).createdFromResId)
        assertNull(shadowOf(row.binding.actionIcon).onClickListener)
    }
}
