// Stand-in for Tencent GDT's interstitial, com.qq.e.ads.interstitial2: show reports the opening, the exposure and the close.
package com.qq.e.ads.interstitial2

import adstub.onMain
import android.app.Activity
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.gdtLoad

class UnifiedInterstitialAD @JvmOverloads constructor(
    private val activity: Activity?,
    private val posId: String?,
    private val listener: UnifiedInterstitialADListener?,
    private val params: Map<String, String>? = null,
    private val token: String? = null,
) {
    private var mediaListener: UnifiedInterstitialMediaListener? = null
    private var videoOption: VideoOption? = null
    private var loaded = false
    private var showing = false
    private var ecpm = 0

    fun setMediaListener(listener: UnifiedInterstitialMediaListener?) { mediaListener = listener }

    fun setVideoOption(option: VideoOption?) { videoOption = option }

    fun loadAD() = gdtLoad(posId, { loaded = true; listener?.onADReceive(); listener?.onRenderSuccess() }, { listener?.onNoAD(it) })

    fun loadFullScreenAD() = loadAD()

    /**
     * GDT keeps the interstitial up until the user closes it; here nothing is shown, and opened,
     * exposure, video start and complete and closed fire in one main-thread pass.
     */
    fun show(activity: Activity?) {
        if (!loaded) return
        loaded = false
        showing = true
        onMain {
            listener?.onADOpened()
            listener?.onADExposure()
            mediaListener?.onVideoStart()
            mediaListener?.onVideoComplete()
            close()
        }
    }

    fun showFullScreenAD(activity: Activity?) = show(activity)

    fun close() {
        if (showing) { showing = false; listener?.onADClosed() }
    }

    fun destroy() { loaded = false; showing = false }

    /** The price the ad is settled at: the bid price the caller set, else 0. */
    fun setBidECPM(price: Int) { ecpm = price }

    /**
     * GDT reports the ad's own price; here it is the last setBidECPM value, else 0.
     */
    fun getECPM(): Int = ecpm
}

interface UnifiedInterstitialADListener {
    fun onADReceive()
    fun onVideoCached()
    fun onNoAD(error: AdError?)
    fun onADOpened()
    fun onADExposure()
    fun onADClicked()
    fun onADLeftApplication()
    fun onADClosed()
    fun onRenderSuccess()
    fun onRenderFail()
}

interface UnifiedInterstitialMediaListener {
    fun onVideoInit()
    fun onVideoLoading()
    fun onVideoReady(videoDuration: Long)
    fun onVideoStart()
    fun onVideoPause()
    fun onVideoComplete()
    fun onVideoError(error: AdError)
    fun onVideoPageOpen()
    fun onVideoPageClose()
}
