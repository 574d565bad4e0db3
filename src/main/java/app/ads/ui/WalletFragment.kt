package app.ads.ui

import account.deletion.AdLoginManager
import ad.banner.DialogUtils
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import app.dialog.SpinnerDialog
import app.error.codes.BaseError
import app.logging.ReportTag
import app.permission.ToastHelper as ErrorReporter
import app.reward.dialog.AdLoader
import app.reward.dialog.CountdownDialog
import app.reward.dialog.WithdrawDialog
import app.reward2.AdEvent
import eventbus.EventBus
import eventbus.ServiceLocator
import app.reward.TaskCoordinator
import app.util.StringDecoder
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.TaskDialogs

class WalletFragment : Fragment() {
    fun showCoinDialog(coinNum: Int) {
        val analytics = TaskDialogs.createCoinDialog(coinNum)
        val factory = requireActivity().supportFragmentManager
        DialogUtils.showDialog("", "", factory, "", "", analytics, factory)
    }

    fun showRewardDialog() {
        val loginManager = AdLoginManager.instance
        val dailyCount = loginManager.dailyCount
        if (dailyCount >= 7) {
            if (loginManager.isLoggedIn) {
                val dialog = WithdrawDialog()
                val fm = requireActivity().supportFragmentManager
                dialog.show(fm, StringDecoder.decode("", ""))
            } else {
                val empowerFragment = EmpowerFragment()
                val wxLoginListener = DialogConfirmListener(empowerFragment)
                empowerFragment.setEmpowerListener(wxLoginListener)
                val fm = requireActivity().supportFragmentManager
                empowerFragment.show(fm, StringDecoder.decode("", ""))
            }
        } else {
            val dialog = CountdownDialog()
            val dismissCallback = OverlayPermissionCallback(this@WalletFragment)
            dialog.dismissListener = dismissCallback
            val fm = requireActivity().supportFragmentManager
            dialog.show(fm, StringDecoder.decode("", ""))
        }
    }

    internal class DialogConfirmListener(private val empowerFragment: EmpowerFragment) : EmpowerFragment.EmpowerListener {
        override fun onConfirm() {
            EventReporter.recordAndForwardFourth(StringDecoder.decode("", ""))
            WxLoginManager.sendAuthRequest(empowerFragment.requireActivity() as BaseHintActivity)
            empowerFragment.dismissAllowingStateLoss()
        }

        override fun cancel() {
            empowerFragment.dismissAllowingStateLoss()
        }
    }

    internal object AdFactory : Function0<SpinnerDialog> {
        override fun invoke(): SpinnerDialog {
            return SpinnerDialog()
        }
    }

    internal class AdShowListener(private val fragment: WalletFragment) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            fragment.notifyHostDismissed()
            adFlyweight.showAd(
                fragment.requireActivity(),
                accessBinding(fragment).layout,
                RewardAdListener(fragment)
            )
        }

        override fun onAdFailed() {
            ErrorReporter.report("", "", ReportTag)
            fragment.notifyHostDismissed()
        }
    }

    internal class RewardAdListener(private val fragment: WalletFragment) : AdEventListener {
        override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            fragment.notifyHostDismissed()
            fragment.showHintText(StringDecoder.decode("", ""))
            val loader = TaskCoordinator.instance
            loader.runTask(
                StringDecoder.decode(
                    "",
                    ""
                ), AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
            )
            val fragment = WalletPlaceholder()
            val bus = ServiceLocator.instance
            val busImpl = bus[EventBus::class.java]
            val page = WalletPlaceholder::class.java.name
            AdLoader.requestAd("", "", page, busImpl, page, fragment, 0L)
        }

        override fun onShown() {
        }

        override fun onAdFailed(adError: BaseError) {
            ErrorReporter.report(
                "",
                "",
                ReportTag
            )
        }

        override fun onClosed() {
        }
    }

    internal class OverlayPermissionCallback(private val fragment: WalletFragment) :
        ActivityListener {
        @RequiresApi(26)
        override fun onActivityReady(activity: FragmentActivity) {
            if (!WalletManager.instance.isCashOutEnabled) {
                fragment.requestPinWidget()
            }
        }
    }

    internal class ConfirmDismissListener(
        private val fragment: WalletFragment,
        private val adFragment: AdFragment
    ) : AdFragment.OptionListener {
        override fun onConfirm() {
            fragment.showRewardAd()
            adFragment.dismissAllowingStateLoss()
        }

        override fun cancel() {
            WalletManager.instance.enableAutoPay()
            accessProgressBar(fragment)
            adFragment.dismissAllowingStateLoss()
        }
    }
}
