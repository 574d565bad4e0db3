package app.ads.ui

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.banner.DialogUtils
import ad.cache.AdEventListener
import ad.cache.NullChecks
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import app.dialog.SpinnerDialog
import app.error.codes.BaseError
import app.launch.VendorUtils
import app.reward.TaskCoordinator
import app.reward.dialog.CountdownDialog
import app.reward.dialog.ValueScaler
import app.reward.dialog.WithdrawDialog
import app.widget.NumberAnimator.TextUpdateListener
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.flow.FlowCollector
import app.permission.ToastHelper as ErrorReporter
import app.permission.ReportType

class CoinsFragment : Fragment() {

    private class CoinViewModelFactory : Function0<SpinnerDialog> {
        override fun invoke(): SpinnerDialog {
            return SpinnerDialog()
        }
    }

    private fun showCoinDialog(coinNum: Int) {
        val coinDialog = TaskDialogs.createCoinDialog(coinNum)
        activity?.let {
            DialogUtils.showDialog("", "", it.supportFragmentManager, "", "", coinDialog, it.supportFragmentManager)
        }
    }

    private class CoinCountCollector(
        private val fragment: CoinsFragment
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {

            updateCoinCount(value)
        }

        private fun updateCoinCount(coinCount: Int) {
            val current = fragment.getBindingOf().coinCountView.text
            if (current.isEmpty()) {
                fragment.getBindingOf().coinCountView.text =
                    (coinCount / TaskCoordinator.instance.localManager.getMultiplier()).toString()
            } else {
                // Animate from the number currently shown to the new number
                val textView = fragment.getBindingOf().coinCountView
                val currentText = textView.text.toString()
                val from = if (currentText.contains(Strings.StringDecoder.decode("", ""))) {
                    currentText.replace(
                        Strings.StringDecoder.decode("", ""),
                        Strings.StringDecoder.decode("", "")
                    ).toFloat()
                } else {
                    currentText.toFloat()
                }
                val to =
                    ValueScaler.scale(TaskCoordinator.instance, coinCount).toFloat()
                val format = Strings.StringDecoder.decode("", "") +
                        Strings.StringDecoder.decode("", "") + ""

                ValueAnimator.ofFloat(from.toFloat(), to).apply {
                    duration = 400
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(TextUpdateListener(textView, format))
                    start()
                }
            }
        }
    }

    class RewardNavigationListener(
        private val fragment: CoinsFragment
    ) : DialogView {
        override fun onDialogShown() {
        }

        override fun onDialogDismissed() {
            VendorUtils.openAppSettings(
                fragment.requireActivity(),
                Strings.StringDecoder.decode("", "")
            )
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        override fun onDialogCancelled() {
            VendorUtils.openAppSettings(
                fragment.requireActivity(),
                Strings.StringDecoder.decode("", "")
            )
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        override fun onDialogHidden() {
        }

    }

    /** Picks the dialog to show from the daily count and the login state. */
   private fun showRewardDialog() {
        val count = AdLoginManager.instance.getDailyCount()

        if (count < 7) {
            val countdownDialog = CountdownDialog()
            countdownDialog.dismissListener = ChannelSetupCallback(this)
            countdownDialog.show(
                requireActivity().supportFragmentManager,
                Strings.StringDecoder.decode("", "")
            )
        } else {
            if (AdLoginManager.instance.isLoggedIn()) {
                val withdrawDialog = WithdrawDialog()
                withdrawDialog.show(
                    requireActivity().supportFragmentManager,
                    Strings.StringDecoder.decode("", "")
                )
            } else {
                val empowerFragment = EmpowerFragment()

                empowerFragment.setEmpowerListener(ShowDialogListener(empowerFragment))
                empowerFragment.show(
                    requireActivity().supportFragmentManager,
                    Strings.StringDecoder.decode("", "")
                )
            }
        }
    }

    private class RewardAdListener(
        private val fragment: CoinsFragment,
        private val shouldShowWithdrawDialog: Boolean
    ) : AdEventListener {
        override fun onAdShown() {}

        override fun onAdFailed(adError: BaseError) {
        }

        override fun onAdClosed() {
            fragment.getWithdrawDialog().dismissAllowingStateLoss()
        }

        override fun onUserEarnedReward(
            uuid: String, slotId: Int, platformId: Int, adId: String,
            price: Long, adActivityTime: Long, requestId: String
        ) {
            NullChecks.checkNonNullStrings("",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId)

            if (shouldShowWithdrawDialog) {
                fragment.showWithdrawDialog()
            }
        }
    }

    private class RewardAdDialogListener(
        private val fragment: CoinsFragment,
        private val shouldShowWithdrawDialog: Boolean
    ) : AdEventListener {

        override fun onAdShown() {
        }

        override fun onAdFailed(adError: BaseError) {
        }

        override fun onAdClosed() {
            fragment.getWithdrawDialog().dismissAllowingStateLoss()
        }

        override fun onUserEarnedReward(
            uuid: String, slotId: Int, platformId: Int, adId: String,
            price: Long, adActivityTime: Long, requestId: String
        ) {
            NullChecks.checkNonNullStrings("",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId)

            if (shouldShowWithdrawDialog) {
                fragment.showWithdrawDialog()
            }
        }
    }
}
