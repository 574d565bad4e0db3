/*
 * Runs a daily check-in screen. The screen has a day grid filled from the presenter's item flow, a
 * flipping message strip filled from its label flow, and a pulsing sign button and streak text. On
 * start it chains a first-run countdown dialog, an intro dialog and a result dialog. Persisted
 * flags in AppSettings decide which of these are skipped. The sign button, the dialog confirm and
 * an available day all go through showRewardAd. Its reward callback reaches completeSign, which
 * toggles the held signDialog, may lower the streak and redraws the money, progress and streak
 * views.
 */
package F6712eeFeee

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback as AdLoadListener
import ads.loader.AdSlotManager
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.error.codes.BaseError
import app.util.StringDecoder as Strings
import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import com.app.mobile.ui.core.R
import databinding.FlopCard
import app.marquee.MarqueeAdapter
import kotlin.random.Random
import app.logging.Logger
import app.settings.SettingsProvider as AppSettings
import utils.ActivityUtils

class CheckInActivity : BaseHintActivity() {

    /**
     * The property getter would otherwise compile to getPresenter(), the same JVM signature as the
     * override below, so it is renamed.
     */
    @get:JvmName("presenterValue")
    private val presenter by viewModels<SelectionViewModel>()
    private val dayAdapter = DayAdapter(this)

    private val binding by lazy { FlopCard.inflate(layoutInflater) }
    /**
     * Kept in a field so that toggleSignDialog can dismiss the same instance it showed.
     */
    private var signDialog: TimerDialogFragment? = null

    override fun getScreenName(): String = Strings.decode("", "")
    override fun getViewBinding(): FlopCard = binding

    override fun getPresenter(): SelectionViewModel = presenter

    override fun initViews() {
        ActivityUtils.setStatusBarColor(
            this, Color.parseColor(Strings.decode("", "")), false
        )

        with(binding) {
            signButton.setOnClickListener { onSignButtonClick(it) }
            closeButton.setOnClickListener { onCloseButtonClick(it) }
            finishButton.setOnClickListener { onFinishButtonClick(it) }

            // Only records whose state is 1 go on to onDayClicked. disableDay is passed as the
            // callback that runs after a reward, so the day stays clickable if no reward is
            // earned.
            dayAdapter.setOnDayClick { record ->
                Analytics.recordAndForwardTenth(Strings.decode("", ""))
                if (record.state == 1) onDayClicked(record.index) { dayAdapter.disableDay(record) }
            }
            dayList.adapter = dayAdapter

            vipDaysText.text = getString(R.string.check_in_vip_days, CheckInManager.remainingVipDays().toString())
            streakText.text = getString(R.string.check_in_streak, CheckInManager.currentStreak().toString())

            observeMessages()
            showCountdownIfNeeded()
        }

        startPulseAnimation()

        // Collection is set up before syncSelection is called, so the adapter is subscribed when
        // the sync is requested.
        lifecycleScope.launchWhenCreated {
            presenter.itemsFlow.collect { items -> dayAdapter.setItems(items) }
        }
        presenter.syncSelection()
    }

    /**
     * Held so that onDestroy can cancel the endlessly repeating animation, which otherwise keeps
     * writing scale values into this screen's views.
     */
    private var pulseAnimator: ValueAnimator? = null

    private fun startPulseAnimation() {
        // Scale goes 1 to 0.8 and back to 1 over 800 ms, then restarts with no end.
        ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(::onPulseAnimation)
            pulseAnimator = this
        }.start()
    }

    override fun onDestroy() {
        pulseAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * Copies the animator's current float to both axes of the sign button and the streak text, so
     * the two views pulse together.
     */
    private fun onPulseAnimation(it: ValueAnimator) {
        with(binding) {
            val scale = it.animatedValue as Float
            signButton.apply { scaleX = scale; scaleY = scale }
            streakText.apply { scaleX = scale; scaleY = scale }
        }
    }

    private fun observeMessages() {
        // Each emission builds a fresh MarqueeAdapter that replaces the previous one on the
        // flipper. Each label is formatted with a random number from 2 to 19, because the upper
        // bound of nextInt is exclusive.
        lifecycleScope.launchWhenCreated {
            presenter.labelsFlow.collect { options ->
                MarqueeAdapter<String>(this@CheckInActivity).apply {
                    setData(options.map {
                        getString(
                            R.string.check_in_message,
                            it,
                            Random.nextInt(2, 20).toString()
                        )
                    })
                    binding.messageFlipper.setAdapter(this)
                    binding.messageFlipper.startFlipping()
                }
            }
        }
    }

    /**
     * Passes isSign as true, so showRewardAd skips its streak-record check for this path.
     */
    private fun onSignButtonClick(@Suppress("UNUSED_PARAMETER") it: View) {
        Analytics.recordAndForwardTenth(Strings.decode("", ""))
        showRewardAd(true) { completeSign() }
    }

    private fun onCloseButtonClick(@Suppress("UNUSED_PARAMETER") it: View) {
        showSignResultDialog()
    }

    private fun onFinishButtonClick(@Suppress("UNUSED_PARAMETER") it: View) {
        finish()
    }

    /**
     * Reads a stored Long that defaults to 0. For example, a value of 2500 shows 7500 as the
     * remaining amount, with that substring highlighted in the full text, and sets progress to 25.
     */
    private fun refreshSignUi() {
        val record = AppSettings.getInstance().getLong(Strings.decode("", ""), 0L)
        val left = CheckInManager.formatMoney(10_000L - record) + ""
        val fullText = getString(R.string.check_in_money_left, left)
        val highlighted = CheckInManager.highlightText(this@CheckInActivity, R.color.check_in_highlight, fullText, left)
        binding.countdownText.text = highlighted
        binding.moneyText.text = CheckInManager.formatMoney(record)
        binding.progressBar.progress = (record / 100).toInt()
        binding.streakText.text =
            getString(R.string.check_in_streak, CheckInManager.currentStreak().toString())
    }

    /**
     * A day already in streakDigits is only logged and needs no ad. Otherwise the reward records
     * the day, calls completeSign(false) so the streak is not decremented, and then runs changeUi.
     */
    private fun onDayClicked(day: Int, changeUi: () -> Unit) {
        if (day in CheckInManager.streakDigits()) {
            Logger.log(Strings.decode("", ""))
            return
        }
        showRewardAd { CheckInManager.recordDay(day); completeSign(false); changeUi() }
    }

    /**
     * Returns without any ad when VIP is expired, or when there is no streak record and the call
     * is not from the sign button. 2000 is passed as the first argument of requestAd.
     */
    private fun showRewardAd(isSign: Boolean = false, onReward: () -> Unit) {
        if (CheckInManager.isVipExpired()) {
            Logger.log(Strings.decode("", ""))
            return
        }
        if (!CheckInManager.hasStreakRecord() && !isSign) {
            Logger.log(Strings.decode("", ""))
            return
        }
        // The hint dialog opened here is dismissed on load failure, on show error, or when the ad
        // closes.
        showHintDialog()
        AdSlotManager.getInstanceLazy().requestAd(
            2000,
            onAdReady = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    adFlyweight.showAd(this@CheckInActivity, binding.scrollView, object : AdEventListener {
                        override fun onRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // The reward fields are passed to this check before onReward runs.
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
                            onReward()
                        }

                        override fun onClosed() {
                            dismissHintDialog()
                            // Closing the ad stores the current time under a settings key, whether
                            // or not a reward was given.
                            AppSettings.getInstance().putLong(Strings.decode("", ""), System.currentTimeMillis())
                        }

                        override fun onShown() = Unit
                        override fun onAdError(adError: BaseError) = dismissHintDialog()
                    })
                }

                override fun onAdFailed() = dismissHintDialog()
            }
        )
    }

    /**
     * On the first run, a non-cancelable countdown dialog hands off to the sign-in dialog when it
     * is dismissed. The flag is saved right after show, so later launches go straight to
     * showSignInDialog. markCheckIn and resetStreak run only on that first run.
     */
    private fun showCountdownIfNeeded() {
        if (!AppSettings.getInstance().getBoolean(Strings.decode("", ""), false)) {
            CountdownDialogFragment().also { dialog ->
                dialog.isCancelable = false
                dialog.dismissListener = object : ActivityListener {
                    override fun onActivityReady(activity: FragmentActivity) {
                        showSignInDialog()
                    }
                }
                dialog.show(supportFragmentManager, Strings.decode("", ""))
            }
            AppSettings.getInstance().putBoolean(Strings.decode("", ""), true)
            CheckInManager.markCheckIn()
            CheckInManager.resetStreak()
        } else showSignInDialog()
    }

    /**
     * Same pattern, one step later. The intro dialog is shown once, guarded by its own flag, and
     * then the chain continues to the result dialog with needUpdate set to true.
     */
    private fun showSignInDialog() {
        if (!AppSettings.getInstance().getBoolean(Strings.decode("", ""), false)) {
            FadeOutDialog().also { dlg ->
                dlg.dismissListener = object : ActivityListener {
                    override fun onActivityReady(activity: FragmentActivity) {
                        showSignResultDialog(true)
                    }
                }
                dlg.show(supportFragmentManager, Strings.decode("", ""))
            }
            AppSettings.getInstance().putBoolean(Strings.decode("", ""), true)
        } else showSignResultDialog(true)
    }

    /**
     * Confirm starts a non-sign ad whose reward completes a sign with a decrement. The views are
     * redrawn on dismiss only when needUpdate is true; the close button passes the default false.
     */
    private fun showSignResultDialog(needUpdate: Boolean = false) {
        CountdownDialog().also { dlg ->
            dlg.setOnConfirm { showRewardAd { completeSign() } }
            dlg.dismissListener = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    if (needUpdate) refreshSignUi()
                }
            }
            dlg.show(supportFragmentManager, Strings.decode("", ""))
        }
    }

    /**
     * Public entry that finishes a sign. The default decrements the streak, and the day-click path
     * passes false. The redraw runs right away, and again when the timer dialog is dismissed.
     */
    fun completeSign(minusCnt: Boolean = true) {
        toggleSignDialog()
        if (minusCnt) CheckInManager.decrementStreak()
        refreshSignUi()
    }

    /**
     * If the held dialog is showing, it is dismissed and the reference is dropped. Otherwise one
     * is created if needed, given a refresh-on-dismiss listener and shown.
     */
    private fun toggleSignDialog() {
        if (signDialog?.dialog?.isShowing == true) {
            signDialog?.dismiss(); signDialog = null
        } else {
            if (signDialog == null) signDialog = TimerDialogFragment()
            signDialog?.dismissListener = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    refreshSignUi()
                }
            }
            signDialog?.show(supportFragmentManager, Strings.decode("", ""))
        }
    }

    /**
     * The system back press is routed through confirmExit instead of finishing directly.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = confirmExit()

    /**
     * While a streak exists, a confirm dialog must be accepted before finish. Otherwise the
     * activity closes at once.
     */
    private fun confirmExit() {
        if (CheckInManager.hasStreak()) {
            VideoCountDialogFragment().also { dlg ->
                dlg.setOnConfirm { finish() }
                dlg.show(supportFragmentManager, Strings.decode("", ""))
            }
        } else finish()
    }

    companion object {
        /**
         * JvmStatic so that Java callers can invoke CheckInActivity.start directly. It only builds
         * an explicit intent for this activity.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, CheckInActivity::class.java))
    }
}
