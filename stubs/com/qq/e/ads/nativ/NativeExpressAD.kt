// Stand-in for Tencent GDT's native ads, com.qq.e.ads.nativ: express ads (views that render a placeholder) and unified ad data.
package com.qq.e.ads.nativ

import adstub.onMain
import adstub.placeholder
import android.content.Context
import android.widget.FrameLayout
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.gdtLoad

class ADSize(val width: Int, val height: Int)

class NativeExpressAD(private val context: Context, private val size: ADSize, private val posId: String?, private val listener: NativeExpressADListener?) {
    private var videoOption: VideoOption? = null

    fun setVideoOption(option: VideoOption?) { videoOption = option }

    fun loadAD(count: Int) = gdtLoad(posId, { listener?.onADLoaded(MutableList(count) { NativeExpressADView(context, listener) }) }, { listener?.onNoAD(it) })

    interface NativeExpressADListener {
        fun onADLoaded(adList: MutableList<NativeExpressADView>?)
        fun onNoAD(error: AdError?)
        fun onRenderSuccess(adView: NativeExpressADView?)
        fun onRenderFail(adView: NativeExpressADView?)
        fun onADExposure(adView: NativeExpressADView?)
        fun onADClicked(adView: NativeExpressADView?)
        fun onADClosed(adView: NativeExpressADView?)
        fun onADLeftApplication(adView: NativeExpressADView?)
    }
}

class NativeExpressADView internal constructor(context: Context, private val listener: NativeExpressAD.NativeExpressADListener?) : FrameLayout(context) {
    /** Draws the placeholder; its first showing reports the exposure, its clicks the click. */
    fun render() = onMain {
        // Rendering here never fails: the placeholder replaces any earlier view and
        // onRenderSuccess fires each time, where GDT renders its template and can report
        // onRenderFail.
        removeAllViews()
        addView(placeholder(context, shown = { listener?.onADExposure(this) }, clicked = { listener?.onADClicked(this) }))
        listener?.onRenderSuccess(this)
    }
}

class NativeUnifiedAD(private val context: Context, private val posId: String?, private val listener: NativeADUnifiedListener?) {
    /**
     * GDT's data carries the ad's content; these objects carry none, and their event listener is
     * never called.
     */
    fun loadData(count: Int) = gdtLoad(posId, { listener?.onADLoaded(MutableList(count) { NativeUnifiedADData() }) }, { listener?.onNoAD(it) })
}

/** A served native ad's data; the app's renderers draw it. */
class NativeUnifiedADData internal constructor() {
    private var listener: NativeADEventListener? = null
    var isPaused = false
        private set

    fun setNativeAdEventListener(listener: NativeADEventListener?) { this.listener = listener }

    fun resume() { isPaused = false }

    fun destroy() { listener = null }
}

interface NativeADUnifiedListener {
    fun onADLoaded(adList: MutableList<NativeUnifiedADData>?)
    fun onNoAD(error: AdError?)
}

interface NativeADEventListener {
    fun onADExposed()
    fun onADClicked()
    fun onADError(error: AdError?)
    fun onADStatusChanged()
}
