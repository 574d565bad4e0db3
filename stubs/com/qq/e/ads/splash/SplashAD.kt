// Stand-in for Tencent GDT's splash, com.qq.e.ads.splash: show puts a placeholder into the container, dismissed after a few seconds.
package com.qq.e.ads.splash

import adstub.SPLASH_MS
import adstub.onMain
import adstub.placeholder
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.gdtLoad

/** How long a fetched splash stays valid. */
private const val VALID_MS = 30 * 60 * 1000L

class SplashAD @JvmOverloads constructor(
    private val context: Context,
    private val posId: String?,
    private val listener: SplashADListener?,
    private val fetchDelay: Int,
    private val token: String? = null,
) {
    private var loaded = false
    private var ecpm = 0

    fun fetchAdOnly() = gdtLoad(posId, { loaded = true; listener?.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS) }, { listener?.onNoAD(it) })

    fun showAd(container: ViewGroup) {
        if (!loaded) return
        loaded = false
        var dismissed = false
        val dismiss = { if (!dismissed) { dismissed = true; listener?.onADDismissed() } }
        container.addView(placeholder(container.context,
            shown = { listener?.onADPresent(); listener?.onADExposure(); onMain(SPLASH_MS, dismiss) },
            clicked = { listener?.onADClicked(); dismiss() }))
    }

    /** The price the ad is settled at: the bid price the caller set, else 0. */
    fun setBidECPM(price: Int) { ecpm = price }
}

interface SplashADListener {
    fun onADDismissed()
    fun onNoAD(error: AdError?)
    fun onADPresent()
    fun onADClicked()
    fun onADTick(millisUntilFinished: Long)
    fun onADExposure()
    fun onADLoaded(expireTimestamp: Long)
}
