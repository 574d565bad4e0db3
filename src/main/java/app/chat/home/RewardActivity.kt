/*
 * Shows a chat-style message list in which the user unlocks a message by completing a reward
 * dialog. The activity collects three flows from GroupChatViewModel to fill the list, append to it
 * and restyle single rows, while taps come back through onMessagePosition. A tap opens the reward
 * dialog and remembers the tapped message. When the dialog calls onReward, that pair goes to
 * claimReward and is cleared. RewardPlayer follows the lifecycle: it plays a start clip in
 * initViews, pauses and resumes with the screen, plays a restart clip in onRestart and is released
 * on destroy.
 */
package app.chat.home

import ad.banner.DialogUtils
import ads.action.EventReporter
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.reward.dialog.RewardListener
import app.util.StringDecoder as Strings
import media.RewardPlayer
import IxveTor.BaseHintActivity
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs.createRewardDialog
import databinding.ActivityBinding
import utils.ActivityUtils as StatusBarHelper
import app.chat.home.GroupChatViewModel

class RewardActivity : BaseHintActivity(), OnMessagePositionListener,
    RewardListener {

    private val binding by lazy {
        ActivityBinding.inflate(layoutInflater)
    }

    override fun getScreenName(): String
        = Strings.decrypt("", "")
    override fun getViewBinding(): ActivityBinding
        = binding

    private val chatViewModel by viewModels<GroupChatViewModel>()
    override fun getPresenter(): GroupChatViewModel = chatViewModel

    private val layoutManager by lazy {
        LinearLayoutManager(this)
    }

    private val adapter by lazy {
        // Built lazily on first use in initViews, with this activity and an int extra from the
        // launching intent that defaults to 0.
        ChatRpAdapter(this, intent.getIntExtra(Strings.decrypt("", ""), 0), this)
    }

    private val helper by lazy {
        RewardPlayer()
    }

    // Message waiting for the reward before it is claimed
    var pendingMessageId: Int = 0
    /**
     * Set together with pendingMessageId in onMessagePosition and read by onReward.
     */
    var pendingPosition: Int = 0

    override fun onMessagePosition(messageId: Int, position: Int) {
        EventReporter.recordAndForwardFirst(Strings.decrypt("", ""))
        // The dialog reports a completed reward to this activity through RewardListener, which
        // leads to onReward below.
        createRewardDialog(Strings.decrypt("", "")).also {
            it.setOnRewardListener(this)
        }.also {
            DialogUtils.showDialog("", "", supportFragmentManager, "", "", it, supportFragmentManager)
        }

        // These values stay until onReward runs, so a second tap before then overwrites the first
        // pair.
        pendingMessageId = messageId
        pendingPosition = position
    }

    override fun onReward() {
        getPresenter().claimReward(pendingMessageId, pendingPosition)

        // Cleared after each claim, so 0 marks that no message is waiting.
        pendingMessageId = 0
        pendingPosition = 0
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun initViews() {
        ((binding.titleView.layoutParams) as ConstraintLayout.LayoutParams).also {
            // Moves the title down by the status bar height so it is not drawn under the status
            // bar, which onResume styles.
            it.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        }
        binding.closeButton.setOnClickListener(this::onCloseClicked)

        title = intent.getStringExtra(Strings.decrypt("", ""))
        binding.titleView.text = title

        // Fills the list from the bottom, as in a chat, so a short list sits at the bottom of the
        // screen.
        layoutManager.stackFromEnd = true

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        lifecycleScope.launchWhenCreated {
            getPresenter().messagesFlow.collect {
                // Null values are skipped; a non-null list replaces every item and jumps to the
                // last one.
                if (it != null) {
                    adapter.updateItems(it, false)
                    layoutManager.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            getPresenter().newMessageFlow.collect {
                if (it != null) {
                    adapter.addItem(it)
                    // Skips the jump while a smooth scroll is running, so that scroll is not cut
                    // short.
                    if (!layoutManager.isSmoothScrolling) {
                        layoutManager.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            getPresenter().positionFlow.collect {
                if (it != null) {
                    // Each pair holds an item index and a type for that item; the row is restyled
                    // and then scrolled into view.
                    adapter.setItemType(it.first, it.second)
                    layoutManager.scrollToPosition(it.first)
                }
            }
        }

        // The int extra defaults to 0 when the intent lacks it.
        val messageId = intent.getIntExtra(Strings.decrypt("", ""), 0)
        getPresenter().setup(messageId, title.toString())

        helper.play(R.raw.rewardStart, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.release()
    }

    override fun onPause() {
        super.onPause()
        helper.pause()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only after onStop, so this clip plays when the user returns to the
        // screen, not on first launch.
        helper.play(R.raw.rewardRestart, 0)
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.applyStatusBarStyle(this, true)
        helper.resume()
    }

    companion object {
        /**
         * Puts title, titleRes and groupType under three separate extra names and starts the
         * activity from the given context without extra intent flags.
         */
        fun start(title: String, titleRes: Int, groupType: Int, context: Context) {
            Intent(context, RewardActivity::class.java).let {
                it.putExtra(Strings.decrypt("", ""), title)
                it.putExtra(Strings.decrypt("", ""), titleRes)
                it.putExtra(Strings.decrypt("", ""), groupType)
                context.startActivity(it)
            }
        }
    }
}
