/*
 * Keeps the host activity's screen on and, once keepScreenOnMillis passes with no touch or reset,
 * uses a Handler message to show an ad. On that message it either reuses a stored presenter whose
 * adType is 2 or requests a new ad for slot 1020. setupAd, touches and onRewarded restart the
 * countdown through updateScreenOnState, and updateActivityState stops it. Each closed ad adds to
 * a per-hour counter in the settings store. When that counter reaches SHOW_LIMIT within the
 * current hour, the screen-on flag is cleared and no countdown is scheduled.
 */
package app.widget

import ad.banner.DeviceChecker
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import IxveTor.RemoteConfigManager
import app.error.codes.BaseError
import app.logging.Logger
import app.permission.truncateToHour
import app.settings.SettingsProvider
import app.util.StringDecoder
import app.build.BuildFlags

class AdContainerView @JvmOverloads constructor(
    context: Context, attrRes: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrRes, defStyleAttr), AdEventListener {

    companion object {
        const val MSG_TIMEOUT = 10102
        @JvmField
        val keepScreenOnMillis = (RemoteConfigManager.getConfig()?.stayHoldTime ?: 20000L).toLong()
        const val SHOW_LIMIT = 10
        @JvmField
        val countKey: String = StringDecoder.decode("", "")
        @JvmField
        val timeKey: String = StringDecoder.decode("", "")
    }

    var pageName: String = ""
    private var adPresenter: AdPresenter? = null
    /**
     * Uses the looper of the thread that creates the view, and TimeoutCallback handles its
     * messages.
     */
    private val mainHandler = Handler(TimeoutCallback())
    /**
     * Gates showing an ad once a load finishes: setupAd sets it true and updateActivityState sets
     * it false.
     */
    private var isActive: Boolean = true

    fun updateActivityState() {
        Logger.log(StringDecoder.decode("", ""))
        // An ad load already in flight still reaches onAdLoaded, but with isActive false it is
        // stored and not shown.
        mainHandler.removeMessages(MSG_TIMEOUT)
        isActive = false
    }

    fun deactivate() = updateActivityState()

    fun loadPage(page: String) = setupAd(page)

    fun setupAd(page: String = "") {
        Logger.log(StringDecoder.decode("", ""))
        this.pageName = page
        isActive = true

        // Clearing the old message first keeps a single pending timeout, since updateScreenOnState
        // posts a new one.
        mainHandler.removeMessages(MSG_TIMEOUT)
        updateScreenOnState()

    }

    // Keeps the screen on and schedules the timeout ad unless the show limit for the current hour is reached.
    fun updateScreenOnState() {
        // When either check blocks, neither the flags nor the timer change, so no timeout is
        // pending afterwards.
        if (!BuildFlags.isEnabled() || DeviceChecker.isRestricted()) return

        val countVal =
            SettingsProvider.getStore().getInt(countKey, 0)
        val lastTime = SettingsProvider.getStore().getLong(timeKey, 0L)

        // For example, with a count of 10 and the last close at 14:35, at 14:50 both times
        // truncate to 14:00, so result is true. At 15:05 the current hour is later, so the timer
        // is scheduled again.
        val result = if (countVal >= SHOW_LIMIT) {
            val lastHour = lastTime.truncateToHour()
            val currHour = System.currentTimeMillis().truncateToHour()
            lastHour >= currHour
        } else {
            false
        }

        // Both branches throw ClassCastException if the view's context is not an Activity.
        if (result) {
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            mainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, keepScreenOnMillis)
        }
    }

    /**
     * Every touch restarts the countdown, so the timeout fires only after a full idle period, and
     * the event is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mainHandler.removeMessages(MSG_TIMEOUT)
        updateScreenOnState()
        Logger.log(StringDecoder.decode("", ""))
        return super.dispatchTouchEvent(ev)
    }

    private inner class TimeoutCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == MSG_TIMEOUT) {
                val existingAd = adPresenter
                // A presenter kept from an earlier load is shown again only for adType 2; any
                // other presenter leads to a fresh request.
                if (existingAd != null && existingAd.adType == 2) {
                    Logger.log(StringDecoder.decode("", ""))
                    adPresenter?.showAd(context as Activity, this@AdContainerView, this@AdContainerView)
                    return false
                }

                Logger.log(StringDecoder.decode("", ""))

                EventReporter.instance.recordAndForwardTwelfth(pageName + "" + "")
                AdSlotManager.getInstance().requestAd(1020, callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                        EventReporter.instance.recordAndForwardTenth(
                            pageName + "" + ""
                        )

                        adPresenter = adFlyweight

                        Logger.log(StringDecoder.decode("", "") + isActive)

                        // If the user touched while the ad loaded, a newer timeout is pending, so
                        // the ad is kept in adPresenter but not shown now.
                        if (!mainHandler.hasMessages(MSG_TIMEOUT) && isActive) {
                            Logger.log(StringDecoder.decode("", ""))
                            EventReporter.instance.recordAndForwardTenth(
                                pageName + "" + ""
                            )
                            adFlyweight.showAd(context as Activity, this@AdContainerView, this@AdContainerView)
                        }
                    }
                    // No retry is scheduled here, so the next attempt waits for a touch, setupAd
                    // or onRewarded.
                    override fun onAdFailed() { }
                })
            }
            return false
        }
    }

    override fun onShown() {
        EventReporter.instance.recordAndForwardSixth(pageName + "" + "")
    }
    override fun onAdError(adError: BaseError) {
        EventReporter.instance.recordAndForwardSixth(pageName + "" + "")
    }
    override fun onClosed() {
        EventReporter.instance.recordAndForwardSixth(pageName + "" + "")
        val newCount = SettingsProvider.getStore().getInt(countKey, 0) + 1
        val lastTime = SettingsProvider.getStore().getLong(timeKey, 0L)
        val currentTime = System.currentTimeMillis()

        // If the previous close was in the same hour the count grows, otherwise it restarts at 1.
        // timeKey always moves to now.
        SettingsProvider.getStore().putInt(
            countKey,
            if (lastTime.truncateToHour() >= currentTime.truncateToHour()) newCount else 1
        )
        SettingsProvider.getStore().putLong(timeKey, currentTime)


    }
    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            NullChecks.checkNonNullStrings(
                "", "", uuid, "", "", adId, "", "", requestId
            )

        EventReporter.instance.recordAndForwardEleventh(pageName + "" + "")
        // Dropping the presenter makes the next timeout request a fresh ad before the countdown
        // restarts.
        adPresenter?.destroy()
        adPresenter = null
        Logger.log(StringDecoder.decode("", ""))
        mainHandler.removeMessages(MSG_TIMEOUT)
        updateScreenOnState()
    }

}
