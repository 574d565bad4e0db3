/*
 * Shows a full-screen withdrawal dialog for one wallet item, which is passed in as JSON through
 * the fragment arguments. On setup it displays the item's amount divided by the task multiplier,
 * animates the icon in, and picks artwork and a sound according to the login state. Tapping the
 * withdraw button takes one of two paths. When logged in, a loading dialog leads to a rewarded ad,
 * and the reward triggers the withdrawal request; its result opens a cash dialog or shows a toast.
 * When logged out, an authorization request is sent, in some channels after a consent dialog, and
 * responses return through the event bus to loginView.
 */
package app.wallet.withdraw

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.ads.ui.EmpowerFragment
import app.ads.ui.LoadingDialogFragment
import app.ads.ui.WithdrawItem as WalletItemData
import app.ads.ui.WalletManager
import app.ads.ui.WithdrawResult as WithdrawErrorCode
import app.ads.ui.WithdrawItemListener as WithdrawResultListener
import app.ads.ui.fromJson
import app.ads.ui.toJson
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.permission.formatPercentLong
import app.util.StringDecoder as Strings
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import app.sound.SoundPlayer
import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseHintActivity
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import databinding.DialogWithdrawBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import ads.action.EventReporter
import app.reward.TaskCoordinator
import app.permission.ToastHelper
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers

class WithdrawDialogFragment : BaseBindingDialogFragment<DialogWithdrawBinding>() {

    /**
     * Stays null until initViews reads it from the arguments; the withdrawal request later
     * dereferences it with !!, so the click path depends on initViews having run first.
     */
    private var walletItem: WalletItemData? = null

    companion object {
        fun newInstance(walletItemData: WalletItemData): WithdrawDialogFragment {
            val dialog = WithdrawDialogFragment()
            val bundle = Bundle()
            // The item is stored as a JSON string under the same key that initViews reads, so it
            // comes back whenever the fragment is recreated from its arguments bundle.
            bundle.putString(Strings.decode("", ""), toJson(walletItemData).toString())
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * With zero dim and MATCH_PARENT in both directions, the dialog fills the screen without
     * darkening what lies behind it.
     */
    override fun getDimAmount(): Float = 0f

    override fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getScreenName(): String = Strings.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWithdrawBinding {
        // attachToParent is false, so the view is only inflated here and is added to the container
        // elsewhere.
        return DialogWithdrawBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        walletItem = fromJson(arguments?.getString(Strings.decode("", "")))

        // A missing item also passes this test, because null != 0, and then 30 is used as the
        // cash; for example, cash 300 with a multiplier of 100 shows "3.0". A cash of exactly 0
        // keeps the layout's own text.
        if (walletItem?.cash != 0) {
            binding.amountText.text =
                ((walletItem?.cash ?: 30).toFloat() / TaskCoordinator.getInstance().multiplier).toString()
        }

        // Authorization results arrive through the event bus
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this,
            OAuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { response: OAuthResponse ->
            activity?.let {
                // Each response is handled with loginView, whose callbacks close the flow. The
                // cast assumes the host is a BaseHintActivity, and the observer is bound to this
                // fragment at the CREATED state.
                WxLoginManager.handleAuthResponse(it as BaseHintActivity, response, loginView)
            }
        }

        // Sets up a pulse for the button: the scale runs from 1 down to 0.9, then reverses,
        // repeating without end.
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.withdrawButton.scaleX = scale
                binding.withdrawButton.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // The icon's scale and alpha rise together from 0.3 to 1 over 300 ms; the overshoot
        // interpolator carries the value briefly past 1 before it settles.
        ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.iconView.scaleX = value
                binding.iconView.scaleY = value
                binding.iconView.alpha = value
            }
            interpolator = OvershootInterpolator()
            duration = 300
        }.start()

        binding.closeButton.setOnClickListener {
            // dismissAllowingStateLoss lets the close succeed even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }

        // The artwork, button background and sound are chosen once, from the login state at setup
        // time.
        if (AdLoginManager.isLoggedIn()) {
            binding.topImage.setImageResource(R.drawable.withdraw_top_logged_in)
            binding.bottomIcon.setImageResource(R.drawable.withdraw_bottom_logged_in)
            binding.withdrawButton.background =
                resources.getDrawable(R.drawable.withdraw_button_bg_logged_in)
            SoundPlayer.play(R.raw.withdraw_sound_logged_in)
        } else {
            binding.topImage.setImageResource(R.drawable.withdraw_top_logged_out)
            binding.bottomIcon.setImageResource(R.drawable.withdraw_bottom_logged_out)
            binding.withdrawButton.background =
                resources.getDrawable(R.drawable.withdraw_button_bg_logged_out)
            SoundPlayer.play(R.raw.withdraw_sound_logged_out)
        }

        binding.withdrawButton.setOnClickListener {
            withdrawButtonClick()
        }
    }

    private fun withdrawButtonClick() {
        // Login is checked again at click time, so a login completed while the dialog is open
        // takes the ad path.
        if (AdLoginManager.isLoggedIn()) {
            notifyHostRewardTriggered(Strings.decode("", ""))
            // A rewarded ad is shown first; the withdrawal is requested once the reward is granted
            val listener = object : ActivityListener {
                // The ad is requested only when the loading dialog supplies an activity, with this
                // fragment's lifecycleScope passed as the scope.
                override fun onActivityReady(activity: FragmentActivity) {
                    AdSlotManager.getInstanceLazy().requestAd(
                        2000,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                activity?.let {
                                    adFlyweight.showAd(it, binding.rootLayout, object : AdEventListener {
                                        override fun onShown() {
                                        }

                                        // A failed show reports completion and shows a toast but
                                        // leaves this dialog open, so the button can be tapped
                                        // again; the load failure below does the same.
                                        override fun onAdFailed(adError: BaseError) {
                                            notifyHostWithdrawCompleted()
                                            ToastHelper.show("", "", AppGlobals)
                                        }

                                        override fun onClosed() {
                                        }

                                        override fun onRewarded(
                                            uuid: String, slotId: Int, platformId: Int,
                                            adId: String, price: Long, adActivityTime: Long, requestId: String,
                                        ) {
                                            NullChecks.checkNonNullStrings(
                                                "", "", uuid,
                                                "", "", adId,
                                                "", "", requestId
                                            )
                                            // The withdrawal starts only from the reward callback,
                                            // so closing the ad without a reward requests nothing.
                                            // The item sent is the one read from the arguments.
                                            WalletManager.requestWithdraw(walletItem!!, object : WithdrawResultListener {
                                                override fun onWithdrawItem(
                                                    withdrawErrorCode: WithdrawErrorCode,
                                                    withdrawItemData: WalletItemData
                                                ) {
                                                    // Any code other than SUCCESS counts as a failure.
                                                    // Both branches report completion and then dismiss
                                                    // this dialog.
                                                    if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                                        notifyHostWithdrawCompleted()
                                                        // The this@ label is needed because a bare activity
                                                        // would resolve to the onActivityReady parameter.
                                                        // The cash amount comes from the returned item,
                                                        // divided by the multiplier, and the dialog is shown
                                                        // on the host's fragment manager so it outlives this
                                                        // dismissal.
                                                        this@WithdrawDialogFragment.activity?.let { hostActivity ->
                                                            val cashDialog = TaskDialogs.createCashDialog(
                                                                (withdrawItemData.cash / TaskCoordinator.getInstance().multiplier).formatPercentLong(1)
                                                                    .toString()
                                                            )
                                                            cashDialog.show(
                                                                hostActivity.supportFragmentManager,
                                                                Strings.decode("", "")
                                                            )
                                                        }
                                                        dismissAllowingStateLoss()
                                                    } else {
                                                        notifyHostWithdrawCompleted()
                                                        ToastHelper.show("", "", AppGlobals)
                                                        dismissAllowingStateLoss()
                                                    }
                                                }
                                            })
                                        }
                                    })
                                }
                            }

                            override fun onAdFailed() {
                                notifyHostWithdrawCompleted()
                                ToastHelper.show("", "", AppGlobals)
                            }
                        },
                        scope = lifecycleScope
                    )
                }
            }
            // The listener is attached before show so the loading dialog can call it, and the ad
            // is preloaded right after, while the loading dialog is visible.
            val loadingFragment = LoadingDialogFragment()
            loadingFragment.dismissListener = listener
            loadingFragment.show(requireActivity().supportFragmentManager, Strings.decode("", ""))
            AdSlotManager.getInstanceLazy()
                .apply {
                    preloadAd(2000)
                }
        } else {
            // Channels other than the one compared here first get a consent dialog; that channel
            // goes straight to the authorization request.
            if (TaskDialogs.getChannelName() != Strings.decode("", "")) {
                val authorizeFragment = EmpowerFragment()
                authorizeFragment.setEmpowerListener(object : EmpowerFragment.EmpowerListener {
                    override fun onConfirm() {
                        EventReporter.recordAndForwardFourth(Strings.decode("", ""))
                        // The activity is taken from the consent fragment before that fragment is
                        // dismissed.
                        WxLoginManager.sendAuthRequest(authorizeFragment.requireActivity() as BaseHintActivity)
                        authorizeFragment.dismissAllowingStateLoss()
                    }

                    override fun cancel() {
                        authorizeFragment.dismissAllowingStateLoss()
                    }
                })
                authorizeFragment.show(requireActivity().supportFragmentManager, Strings.decode("", ""))
            } else {
                WxLoginManager.sendAuthRequest(requireActivity() as BaseHintActivity)
            }
        }
    }

    // 登录结果：交给内部对象，免得 onDetach 盖过 Fragment.onDetach
    private val loginView = object : DialogView {
        // Reports completion without a toast.
        override fun isBroadcastEnabled() {
            notifyHostWithdrawCompleted()
        }

        // Reports completion and shows a toast; this is an object member, so it does not override
        // the fragment's own onDetach.
        override fun onDetach() {
            notifyHostWithdrawCompleted()
            ToastHelper.show("", "", AppGlobals)
        }

        override fun onDismiss2() {
        }

        override fun onShow() {
        }
    }

}
