/*
 * Shows a full-screen, non-cancelable prompt that asks the user to watch an ad, shows progress
 * toward five watches, and pays coins when a matching task record arrives. initViews wires
 * everything: it preloads slots, starts the animations, loads a banner into adFrame, subscribes to
 * two event bus events and starts a focus poll. A watch click loads slot 2000 with the dialog
 * itself as callback, and onRewarded hands the ad details to TaskCoordinator under taskPosition. A
 * TaskRecord whose position equals taskPosition then leads to rewardCoins, and dismissal posts a
 * NoviceState event.
 */
package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.action.EventReporter
import app.ads.ui.WalletManager
import app.animation.createDialogEnterAnimator
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import app.error.codes.BaseError
import app.permission.AppContext
import app.permission.AppGlobals
import app.permission.hideView
import app.permission.showView
import app.reward2.AdEvent
import app.taskreward.RewardAmount2
import app.taskreward.TaskRecord
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.app.mobile.ui.core.R
import databinding.AdSession
import app.util.StringDecoder
import JaldaDor.ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import app.logging.Logger
import app.reward.TaskCoordinator
import toast.showToast
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RewardDialog2 : RewardDialogBase<AdSession>(), AdLoadCallback, AdEventListener {

    /**
     * Read lazily from the arguments that newInstance attaches, so the first read must come after
     * arguments are set; a missing bundle or key falls back to a decoded default.
     */
    private val taskPosition by lazy {
        arguments?.getString(StringDecoder.decode("", ""))
            ?: StringDecoder.decode("", "")
    }

    /**
     * False when there are no arguments; it picks the screen name and is passed to the countdown
     * and progress helpers.
     */
    private val novice by lazy { arguments?.getBoolean(StringDecoder.decode("", "")) ?: false }

    private var started = false
    /**
     * While null, the TaskRecord handler skips the extra ad load and pays coins directly.
     */
    private var coinNum: Int? = null

    // 倒计时，窗口不在最前端时暂停
    private val interval by lazy {
        // Paused and resumed only by handleFocus, once per second from the focus poll.
        Interval(4, 1, TimeUnit.SECONDS).apply {
            subscribe { }.finish { }
        }
    }

    private var firstResume = true

    /**
     * Every tracked event name in this class starts with this value.
     */
    override fun getScreenName(): String = StringDecoder.decode(
        if (novice) "" else "",
        ""
    )

    /**
     * Zero dim with match-parent width and height lets the dialog cover the screen without
     * darkening what lies behind it.
     */
    override fun getDimAmount(): Float = 0f

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun initViews() {
        started = true
        dialog?.window?.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)

        // 预加载广告
        AdSlotManager.instance.preloadAd(2000)
        AdSlotManager.instance.preloadAd(1020)
        // With both outside touch and back cancellation off, the dialog closes only through
        // closeButton, which appears 3500 ms later.
        setCancelOnTouchOutside(false)
        isCancelable = false

        // 播放点击手动画
        val handlerAni = createScaleDownAnimator(binding.watchButton)
        val waveAni = createHandWaveAnimator(binding.handImage, binding.waveImage)
        // The press and wave animations start only once the entry animation ends.
        val openAni = createDialogEnterAnimator(binding.dialogLayer).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    handlerAni.start()
                    waveAni.start()
                }
            })
        }
        openAni.start()

        // 延迟3.5秒后展示关闭按钮
        lifecycleScope.launch {
            delay(3500)
            binding.closeButton.showView()
        }
        // 加载Banner广告
        AdSlotManager.instance.requestAd(
            1041,
            resources.getDimension(R.dimen.H4916nnnnnH).toInt(),
            0,
            object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                activity?.let {
                    adFlyweight.showAd(it, binding.adFrame, null)
                }
            }
            override fun onAdFailed() {}
            },
            lifecycleScope
        )

        binding.watchButton.setOnClickListener { view ->
            view.isClickable = false
            // Paired with notifyHostDismissed in onAdLoaded or onAdFailed, whichever callback the
            // load ends with.
            notifyHostPaused()
            EventReporter.trackClick("${getScreenName()}${StringDecoder.decode("", "")}")
            EventReporter.trackEvent("${getScreenName()}${StringDecoder.decode("", "")}")
            AdSlotManager.instance.loadAd(
                2000,
                callback = this@RewardDialog2,
                scope = lifecycleScope
            )
        }

        binding.closeButton.setOnClickListener {
            EventReporter.trackClick(
                "${getScreenName()}${StringDecoder.decode("", "")}"
            )
            binding.closeButton.hideView()
            dismissAllowingStateLoss()
        }

        val  adw = WalletManager.getAdWatchCount()
        // Integer percent of five watches, for example 3 * 100 / 5 = 60; five or more gives 100 or
        // above.
        binding.progressBar.progress = adw * 100 / 5

        binding.progressText.text = getString(R.string.BiiiB712ii2, adw, 5)

        if (adw >= 5) {
            binding.statusText.text = StringDecoder.decode("", "")
        } else {
            // The remaining count is clamped at zero, though this branch only runs while adw is
            // below five.
            val spannable = SpannableString(
                getString(R.string.BjBjj3743jj, (5 - adw).coerceAtLeast(0))
            )
            val startColor = Color.parseColor(StringDecoder.decode("", ""))
            // The first span colors from index 2 up to where the marker string begins, and the
            // second from three characters after the marker to the end, so those three characters
            // and the first two keep the default color.
            spannable.setSpan(
                object : CharacterStyle() {
                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.color = startColor
                    }
                },
                2,
                spannable.indexOf(StringDecoder.decode("", "")),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val endColor = Color.parseColor(StringDecoder.decode("", ""))
            spannable.setSpan(
                object : CharacterStyle() {
                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.color = endColor
                    }
                },
                spannable.indexOf(StringDecoder.decode("", "")) + 3,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.statusText.text = spannable
        }


        // 监听奖励金额事件
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this,
            RewardAmount2::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: RewardAmount2 ->
            lifecycleScope.launch {
                setCountdownTime(Pair(coinNum, novice))
            }
        }

        // 监听任务记录事件
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { record: TaskRecord ->
            lifecycleScope.launch {
                setProgressText(Pair(novice, started))
            }

            // 仅处理当前任务
            if (record.position == taskPosition) {
                if (coinNum != null) {
                    // The coins are paid whether the extra ad loads or fails, after showing it on
                    // success; the return skips the direct payment below so the reward is not paid
                    // twice.
                    if (AdSlotManager.instance.hasCandidateAdWithSize(coinNum!!, 0, 0)) {
                        AdSlotManager.instance.loadAd(
                            coinNum!!,
                            callback = object : AdLoadCallback {
                                override fun onAdLoaded(adFlyweight: AdPresenter) {
                                    activity?.let {
                                        adFlyweight.showAd(it, binding.adContainer, null)
                                    }
                                    rewardCoins(record.reward)
                                }

                                override fun onAdFailed() {
                                    rewardCoins(record.reward)
                                }
                            },
                            scope = lifecycleScope
                        )
                        return@observeEvent
                    }
                }
                rewardCoins(record.reward)
            }
        }
        // 轮询窗口是否在最前端
        lifecycleScope.launch {
            // The loop is cancelled when the lifecycle falls below CREATED and restarted when it
            // returns; a missing dialog, window or decor view counts as unfocused and pauses the
            // countdown.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                while (isActive) {
                    val isTop = dialog?.window?.decorView?.hasWindowFocus() ?: false

                    handleFocus(isTop)

                    delay(1000)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdSession =
        AdSession.inflate(inflater, container, false)

    /**
     * Called every second whether or not focus changed, so the same pause or resume may repeat.
     */
    private fun handleFocus(focused: Boolean) {
        if (focused) {
            Logger.info(StringDecoder.decode("", ""))
            interval.resume()
        } else {
            Logger.info(StringDecoder.decode("", ""))
            interval.pause()
        }
    }

    /**
     * The posted NoviceState carries the novice flag with no delay.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = NoviceState(novice)
        ServiceLocator.get(EventBus::class.java).postEvent(NoviceState::class.java.name, event, 0L)
    }

    /**
     * Handles the watch-click load; passing this as the listener routes onRewarded and onClosed
     * back here, and no ad is shown if the activity is already gone.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventReporter.trackAdLoaded("${getScreenName()}${StringDecoder.decode("", "")}")
        notifyHostDismissed()

        activity?.let {
            adFlyweight.showAd(it, binding.adContainer, this)
        }
    }

    /**
     * Shows a toast and releases the host pause taken on the watch click.
     */
    override fun onAdFailed() {
        StringDecoder.decode("", "").showToast()
        notifyHostDismissed()
    }

    override fun onRewarded(
        uuid: String, slotId: Int, platformId: Int,
        adId: String, price: Long, adActivityTime: Long, requestId: String
    ) {
        // requestId is checked here but is not passed on in the AdEvent.
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        EventReporter.trackReward("${getScreenName()}${StringDecoder.decode("", "")}")
        setHintText(StringDecoder.decode("", ""))
        // The TaskRecord handler in initViews pays only records whose position equals
        // taskPosition.
        TaskCoordinator.runTask(
            taskPosition,
            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }

    /**
     * The parameter shadows the coinNum field. launchWhenResumed holds the block until the dialog
     * is resumed, so the hint and coin animation run only while it is visible, 450 ms apart.
     */
    private fun rewardCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            setHintText(StringDecoder.decode("", ""))
            delay(450)
            hideCoinAnimation(Pair(coinNum, this@RewardDialog2))
        }
    }

    override fun onShown() {}

    override fun onClosed() {
        EventReporter.trackClose("${getScreenName()}${StringDecoder.decode("", "")}")
        val slotManager = AdSlotManager.instance
        // The non-null assertion throws if the app context has not been set.
        val context = AppContext.context!!
        // Refreshes the same banner slot as initViews but takes its height from a different
        // dimension resource.
        slotManager.refreshAd(1041, context.resources.getDimension(R.dimen.Fyyy733yyF7).toInt(), 0)
    }

    override fun onAdFailed(adError: BaseError) {
        ErrorReporter.report("", "", AppGlobals)
    }

    override fun onResume() {
        super.onResume()

        if (firstResume) {
            firstResume = false
        }
    }

    companion object {
        /**
         * Stores both values under the keys the lazy fields read, which is why the dialog should
         * be built through here rather than by its constructor.
         */
        fun newInstance(
            taskPosition: String, novice: Boolean = false
        ): RewardDialog2 {
            val dialog = RewardDialog2()

            dialog.arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), taskPosition)
                putBoolean(StringDecoder.decode("", ""), novice)
            }

            return dialog
        }
    }
}
