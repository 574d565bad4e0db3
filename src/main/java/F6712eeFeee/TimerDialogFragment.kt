/*
 * Shows a check-in reward dialog. Each time initViews runs, it reads a stored day counter, saves
 * the next value, and adds that day's points to a running total. The dialog shows the reward, the
 * new total and the amount left to reach 10000. A click on one view reports an event and closes
 * the dialog.
 */
package F6712eeFeee

import IxveTor.BaseBindingDialogFragment
import databinding.TimerDialogBinding
import app.settings.SettingsProvider as AppSettings
import ads.action.EventReporter
import app.util.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.mobile.ui.core.R

class TimerDialogFragment : BaseBindingDialogFragment<TimerDialogBinding>() {
    override fun initViews() {
        // Read the stored counter, then save the incremented value for the next showing
        val nextDay = AppSettings.getInstance().getInt(StringDecoder.decode("", ""), 1)
        // Multiplying by 1L widens the Int to Long, so the reward and total arithmetic is done in
        // Long.
        val reward = CheckInManager.pointsFor(nextDay) * 1L
        // The counter is saved before anything is displayed, so each run of initViews advances it
        // by one.
        AppSettings.getInstance().putInt(StringDecoder.decode("", ""), nextDay + 1)
        val rewardText = CheckInManager.formatMoney(reward)
        val message = String.format(StringDecoder.decode("", ""), rewardText)
        binding.isIdle.text = CheckInManager.highlightText(requireContext(), R.color.highlight_primary, message, rewardText)
        val newTotal = CheckInManager.addTotal(reward)
        binding.adapter.text = CheckInManager.formatMoney(newTotal)
        // For example, a total of 9500 shows 500 remaining; a total above 10000 gives a negative
        // value here.
        val remainingText = CheckInManager.formatMoney(10000L - newTotal)
        val subtitle = String.format(StringDecoder.decode("", ""), remainingText)
        binding.presenter.text = CheckInManager.highlightText(requireContext(), R.color.highlight_secondary, subtitle, remainingText)
        binding.Utils.setAnimation(StringDecoder.decode("", ""))
        binding.Utils.setImageAssetsFolder(StringDecoder.decode("", ""))
        binding.ToStringUtil.setOnClickListener {
            EventReporter.trackEvent(StringDecoder.decode("", ""))
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the animation view while the fragment is paused.
        binding.Utils.pauseAnimation()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TimerDialogBinding {
        // Passing false leaves attaching the inflated view to the caller.
        return TimerDialogBinding.ToStringUtil(inflater, container, false)
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    companion object {
        @JvmStatic
        fun newInstance(): TimerDialogFragment {
            return TimerDialogFragment()
        }
    }
}
