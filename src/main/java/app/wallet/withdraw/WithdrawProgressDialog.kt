/*
 * A full-screen withdrawal dialog that plays a one-time bounce and then looping button, icon and
 * text animations, and turns a confirm tap into either a login flow or a reward-ad-gated
 * withdrawal. The withdrawal item travels as JSON in the fragment arguments and is parsed back
 * into walletItem in initViews. When the user is logged in, confirm opens a loading dialog whose
 * ready callback loads and shows a reward ad. Only that ad's onRewarded callback calls
 * WalletManager.requestWithdraw, and the result picks between a cash dialog and an error report.
 * When the user is not logged in, an auth request goes out, and its OAuthResponse comes back
 * through the EventBus observer registered in initViews, which handles it with loginView as the
 * callback target.
 */
package app.wallet.withdraw

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.ads.ui.EmpowerFragment
import app.ads.ui.LoadingDialogFragment
import app.ads.ui.WalletManager
import app.ads.ui.WithdrawItem
import app.ads.ui.WithdrawResult
import app.ads.ui.WithdrawItemListener as WithdrawResultListener
import app.ads.ui.fromJson
import app.ads.ui.toJson
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.permission.roundDouble
import app.reward.AppServices
import databinding.WithdrawProgressDialogBinding
import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseHintActivity
import app.util.StringDecoder
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.TaskDialogs
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers

class WithdrawProgressDialog : BaseBindingDialogFragment<WithdrawProgressDialogBinding>() {

    /**
     * Stays null until initViews parses the arguments, and the withdraw request later unwraps it
     * with !!, so the dialog must be built through newInstance with a real item.
     */
    private var walletItem: WithdrawItem? = null


    companion object {
        /**
         * Serializes the item with toJson and stores its string form in the arguments bundle, so
         * the item is restored from arguments when the fragment is recreated and is parsed again
         * in initViews instead of being passed through a constructor.
         */
        fun newInstance(walletItemData: WithdrawItem): WithdrawProgressDialog {
            val dialog = WithdrawProgressDialog()
            val args = Bundle()
            val jsonObject = toJson(walletItemData)
            args.putString(StringDecoder.decode("", ""), jsonObject.toString())
            dialog.arguments = args
            return dialog
        }
    }

    // 登录结果：交给内部对象，免得 onDetach 盖过 Fragment.onDetach
    private val loginView = object : DialogView {
        // Both this callback and onDetach below call notifyHostClosed; this one does nothing else,
        // while onDetach also reports through ErrorReporter.
        override fun isBroadcastEnabled() {
            notifyHostClosed()
        }


        // onDismiss2 and onShow are left empty, so those login events make no change to this
        // dialog.
        override fun onDismiss2() {

        }

        override fun onDetach() {
            notifyHostClosed()
            ErrorReporter.report("", "", AppGlobals.ToastHelper)
        }

        override fun onShow() {

        }
    }


    override fun getDimAmount() = 0.0f

    override fun getWindowWidth() = -1

    override fun getWindowHeight() = -1

    override fun getScreenName() = StringDecoder.decode("", "")



    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): WithdrawProgressDialogBinding {
        return WithdrawProgressDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Holds every animator created in initViews so onDestroyView can stop them; the three loops
     * repeat INFINITE and would otherwise keep writing to binding views after the view is gone.
     */
    private val animators = mutableListOf<ValueAnimator>()

    /**
     * Cancelling a running animator also delivers onAnimationEnd, so if the bounce is still
     * playing its listener starts the three loops. Because bounce comes first in the list, this
     * same forEach cancels those loops right afterwards.
     */
    override fun onDestroyView() {
        animators.forEach { it.cancel() }
        super.onDestroyView()
    }

    override fun initViews() {
        // The item is parsed from a JSON string read from the arguments, the form newInstance
        // writes.
        walletItem = fromJson(arguments?.getString(StringDecoder.decode("", "")))
        // Observes OAuthResponse events, keyed by the class name, while this fragment is at least
        // CREATED, and runs them on Dispatchers.Main.immediate. Each response goes to
        // WxLoginManager together with loginView, which is how the result of sendAuthRequest below
        // reaches this dialog. The host activity must be a BaseHintActivity for the cast to
        // succeed.
        ServiceLocator.getService(EventBus::class.java).observe(
            this,
            OAuthResponse::class.java.name,
            minState = Lifecycle.State.CREATED,
            dispatcher = Dispatchers.Main.immediate,
            receiveStarted = false
        ) { response: OAuthResponse ->
            activity?.let { WxLoginManager.handleAuthResponse(it as BaseHintActivity, response, loginView) }
        }


        // 创建点击动画
        val clickAnimation = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            // No duration is set, so ValueAnimator's default of 300 ms applies. REVERSE with
            // INFINITE makes the confirm button pulse from 1.0 to 0.9 and back, one full pulse
            // every 600 ms.
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.confirmButton.scaleX = scale
                binding.confirmButton.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // 图标旋转动画
        val rotateAnimation = ValueAnimator.ofFloat(360f).apply {
            // ofFloat with a single value animates from 0 to 360. At 3000 ms per turn with linear
            // interpolation, the icon turns at a steady 120 degrees per second. RESTART jumps from
            // 360 back to 0, the same visible angle, so the spin has no visible seam.
            addUpdateListener { valueAnimator ->
                val angle = valueAnimator.animatedValue as Float
                binding.iconView.rotation = angle
            }
            interpolator = LinearInterpolator()
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        // 文字渐变闪烁动画
        val fadeAnimation = ValueAnimator.ofFloat(0.2f, 1.0f).apply {
            // The title, subtitle and footer share one alpha that fades from 0.2 to 1.0 in 800 ms
            // and back again, a 1600 ms blink cycle.
            addUpdateListener { valueAnimator ->
                val alpha = valueAnimator.animatedValue as Float
                binding.titleView.alpha = alpha
                binding.subtitleView.alpha = alpha
                binding.footerView.alpha = alpha
            }
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // 弹出动画（仅执行一次）
        val bounceAnimation = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            // The scale and alpha of bounceView follow the same value from 0.3 to 1.0 over 300 ms.
            // OvershootInterpolator briefly carries the value past 1.0 before it settles, which
            // gives the pop.
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.bounceView.scaleX = scale
                binding.bounceView.scaleY = scale
                binding.bounceView.alpha = scale
            }
            interpolator = OvershootInterpolator()
            duration = 300

            // 设置弹出动画结束后启动循环动画
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

                // The loops start only here, so they never overlap the bounce. Cancelling the
                // bounce early still reaches this method, which is why the order of cancellation
                // in onDestroyView matters.
                override fun onAnimationEnd(animation: Animator) {
                    // 弹出动画结束后启动所有循环动画
                    clickAnimation.start()
                    rotateAnimation.start()
                    fadeAnimation.start()
                }
            })
        }

        // 启动弹出动画
        animators += listOf(bounceAnimation, clickAnimation, rotateAnimation, fadeAnimation)
        // All four animators are registered before any of them starts, so onDestroyView can also
        // reach the loops that onAnimationEnd starts later.
        bounceAnimation.start()


        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss would throw if
        // the click arrives after the activity has saved its state.
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // AdLoginManager.isLoggedIn picks the path: logged-in users go through the reward ad to a
        // withdrawal, and everyone else goes to login.
        binding.confirmButton.setOnClickListener {
            if (AdLoginManager.isLoggedIn()) {
                showHintText(StringDecoder.decode("", ""))
                val loadingDialogFragment = LoadingDialogFragment()
                // The listener is set before show, so it is already in place when
                // LoadingDialogFragment calls onActivityReady. The ad is then requested and shown
                // in the activity it passes.
                loadingDialogFragment.dismissListener = object : ActivityListener {
                    override fun onActivityReady(activity: FragmentActivity) {
                        // The request is given this dialog's lifecycleScope, and its outcome
                        // arrives in onAdLoaded or in onAdFailed below.
                        AdSlotManager.instance.getRewardAd(
                            2000,
                            callback = object : AdLoadCallback {
                                override fun onAdLoaded(adFlyweight: AdPresenter) {
                                    adFlyweight.let {
                                        if (activity != null) {
                                            adFlyweight.showAd(
                                                activity, binding.adContainer,
                                                object : AdEventListener {
                                                    override fun onShown() {
                                                    }

                                                    // A failed show here and a failed load in onAdFailed
                                                    // below end the same way: notifyHostClosed, then an
                                                    // error report. No withdrawal is attempted, and this
                                                    // dialog is not dismissed.
                                                    override fun onAdFailed(adError: BaseError) {
                                                        notifyHostClosed()
                                                        ErrorReporter.report("", "", AppGlobals.ToastHelper)
                                                    }

                                                    override fun onClosed() {
                                                    }

                                                    // This callback is the only route to
                                                    // requestWithdraw, so no withdrawal is requested
                                                    // unless the ad reports a reward.
                                                    override fun onRewarded(
                                                        uuid: String,
                                                        slotId: Int,
                                                        platformId: Int,
                                                        adId: String,
                                                        price: Long,
                                                        adActivityTime: Long,
                                                        requestId: String,
                                                    ) {
                                                        // Passes uuid, adId and requestId from the reward
                                                        // callback to NullChecks.checkNonNullStrings before
                                                        // the withdrawal is requested.
                                                        NullChecks.checkNonNullStrings(
                                                            "",
                                                            "",
                                                            uuid,
                                                            "",
                                                            "",
                                                            adId,
                                                            "",
                                                            "",
                                                            requestId
                                                        )
                                                        // The request uses the walletItem parsed in
                                                        // initViews. The listener gets back a WithdrawResult
                                                        // code and a WithdrawItem, whose cash feeds the
                                                        // success dialog.
                                                        WalletManager.requestWithdraw(
                                                            walletItem!!,
                                                            object : WithdrawResultListener {
                                                                override fun onWithdrawItem(
                                                                    withdrawErrorCode: WithdrawResult,
                                                                    withdrawItemData: WithdrawItem,
                                                                ) {
                                                                    // Only SUCCESS shows the cash dialog, and every
                                                                    // other result takes the error branch. Both branches
                                                                    // call notifyHostClosed first and dismiss this
                                                                    // dialog last.
                                                                    if (withdrawErrorCode == WithdrawResult.SUCCESS) {
                                                                        notifyHostClosed()
                                                                        this@WithdrawProgressDialog.activity?.let {
                                                                            // The amount shown is withdrawItemData.cash divided
                                                                            // by the local manager's multiplier, passed to
                                                                            // roundDouble with scale 1; for example, cash 1500
                                                                            // with a multiplier of 1000 gives 1.5. If the
                                                                            // activity is already gone, no cash dialog appears,
                                                                            // but this dialog is still dismissed.
                                                                            val dialog =
                                                                                TaskDialogs.createCashDialog(
                                                                                    roundDouble(
                                                                                        value = withdrawItemData.cash / AppServices.taskCoordinator.localManager.multiplier,
                                                                                        scale = 1
                                                                                    ).toString()
                                                                                )
                                                                            dialog.show(
                                                                                it.supportFragmentManager,
                                                                                StringDecoder.decode(
                                                                                    "",
                                                                                    ""
                                                                                )
                                                                            )
                                                                        }
                                                                        dismissAllowingStateLoss()
                                                                    } else {
                                                                        notifyHostClosed()
                                                                        ErrorReporter.report(
                                                                            "",
                                                                            "",
                                                                            AppGlobals.ToastHelper
                                                                        )
                                                                        dismissAllowingStateLoss()
                                                                    }
                                                                }
                                                            })

                                                    }
                                                }
                                            )
                                        }
                                    }
                                }


                                override fun onAdFailed() {
                                    notifyHostClosed()
                                    ErrorReporter.report("", "", AppGlobals.ToastHelper)
                                }
                            },
                            scope = lifecycleScope
                        )
                    }
                }
                // The loading dialog is shown on the activity's fragment manager rather than as a
                // child of this fragment, so it is not removed along with this dialog.
                loadingDialogFragment.show(
                    requireActivity().supportFragmentManager,
                    StringDecoder.decode("", "")
                )

                // This runs right after show is called, before onActivityReady has necessarily
                // fired.
                AdSlotManager.instance.cacheRewardAd(2000)
            } else {
                // When TaskDialogs.channelName differs from the decoded constant, the
                // EmpowerFragment consent dialog is shown first and the auth request waits for
                // onConfirm. Otherwise the request is sent at once.
                if (TaskDialogs.channelName != StringDecoder.decode("", "")) {
                    val empowerFragment = EmpowerFragment()
                    empowerFragment.setEmpowerListener(
                        object : EmpowerFragment.EmpowerListener {
                            // On confirm, an analytics event is recorded, the auth request goes
                            // out from the consent dialog's activity, and the consent dialog
                            // closes. Cancel only closes it, so no login starts.
                            override fun onConfirm() {
                                Analytics.recordAndForwardEighth(StringDecoder.decode("", ""))
                                WxLoginManager.sendAuthRequest(
                                    empowerFragment.requireActivity() as BaseHintActivity
                                )
                                empowerFragment.dismissAllowingStateLoss()
                            }

                            override fun cancel() {
                                empowerFragment.dismissAllowingStateLoss()
                            }
                        })
                    empowerFragment.show(
                        requireActivity().supportFragmentManager,
                        StringDecoder.decode("", "")
                    )
                } else {
                    // Both branches end in sendAuthRequest. The response returns as an
                    // OAuthResponse to the observer in initViews, not to this click handler.
                    WxLoginManager.sendAuthRequest(requireActivity() as BaseHintActivity)
                }
            }
        }


    }


}
