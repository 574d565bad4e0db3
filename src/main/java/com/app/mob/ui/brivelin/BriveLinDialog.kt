/*
 * Shows a full-screen dialog that the user cannot dismiss by tapping outside or by going back. It
 * slides a panel up into place, shows the signed-in user's nickname and lists three award options
 * for 3, 7 and 14 days. Tapping an option's action reports an event with its day count and stores
 * that count through BriveLinPrefs. It then opens BriveLinActivity, plays a click sound and
 * removes the dialog. The adapter is an inner class so its click handler can reach the enclosing
 * fragment.
 */
package com.app.mob.ui.brivelin

import app.databinding.MessageItem
import databinding.NoviceAwardDialogBinding
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseListAdapter
import JaldaDor.BriveLinPrefs
import account.deletion.AdLoginManager
import ads.action.EventReporter
import app.sound.SoundPlayer
import utils.ActivityUtils
import app.util.StringDecoder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

class BriveLinDialog : BaseBindingDialogFragment<NoviceAwardDialogBinding>() {
    override fun getScreenName() = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        NoviceAwardDialogBinding.inflate(inflater, container, false)

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * A dim amount of zero leaves the content behind the window undimmed.
     */
    override fun getDimAmount() = 0f

    override fun initViews() {
        ActivityUtils.setLightStatusBar(requireActivity(), false)

        // With both cancel paths turned off, the dialog can only be closed by the removal in an
        // award row's click handler.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // Slide the panel up into place
        ValueAnimator.ofFloat(resources.getDimension(com.app.mobile.ui.core.R.dimen.dialog_slide_offset), 0f).apply {
            // Each frame moves the panel by the animated value, from the slide offset down to 0,
            // its laid-out position, over 700 ms.
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.panel.translationY = value
            }
            duration = 700
            start()
        }

        // The nickname is read once, when the views are set up. Null user info leaves the text
        // empty, and the view does not update if the flow changes later.
        binding.nicknameView.text = AdLoginManager.instance.userInfoFlow.value?.nickname

        binding.taskList.adapter = AwardAdapter(requireContext())
    }

    data class AwardItem(val titleRes: Int, val hintRes: Int, val day: Int)

    /**
     * The class is inner because the click handler needs this@BriveLinDialog and requireActivity()
     * from the enclosing fragment.
     */
    inner class AwardAdapter(context: Context) : BaseListAdapter<AwardItem, MessageItem>(context) {
        init {
            setItems(
                listOf(
                    AwardItem(R.string.novice_award_title_3_days, R.string.novice_award_hint_3_days, 3),
                    AwardItem(R.string.novice_award_title_7_days, R.string.novice_award_hint_7_days, 7),
                    AwardItem(R.string.novice_award_title_14_days, R.string.novice_award_hint_14_days, 14),
                )
            )
        }

        override fun createBinding(parent: ViewGroup, viewType: Int): MessageItem {
            return MessageItem.inflate(LayoutInflater.from(context), parent, false)
        }

        override fun bindItem(viewBinding: MessageItem, data: AwardItem) {
            // The colour span runs from index 0 through the first occurrence of the decoded
            // marker. The +1 makes the span include that marker character.
            viewBinding.titleView.text = SpannableString(getString(data.titleRes)).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                    0,
                    indexOf(StringDecoder.decode("", "")) + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            viewBinding.hintView.setText(data.hintRes)

            viewBinding.actionView.setOnClickListener {
                EventReporter.instance.recordAndForwardSixth(
                    StringDecoder.decode("", ""),
                    params = mapOf(StringDecoder.decode("", "") to data.day)
                )
                // The chosen day count is saved before BriveLinActivity is started.
                BriveLinPrefs.setDayMode(data.day)
                context.startActivity(Intent(context, BriveLinActivity::class.java))
                SoundPlayer.play(com.app.mobile.ui.core.R.raw.click_sound)
                // commitAllowingStateLoss lets the removal go ahead even after the activity has
                // saved its state. The cost is that the removal may be lost if that state is later
                // restored.
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(this@BriveLinDialog)
                    .commitAllowingStateLoss()
            }
        }
    }
}
