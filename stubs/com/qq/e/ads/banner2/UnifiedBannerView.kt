// Stand-in for Tencent GDT's banner, com.qq.e.ads.banner2: a view that loads a placeholder banner into itself.
package com.qq.e.ads.banner2

import adstub.placeholder
import android.app.Activity
import android.widget.FrameLayout
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.gdtLoad

class UnifiedBannerView(activity: Activity?, private val posId: String?, private val listener: UnifiedBannerADListener?) : FrameLayout(activity!!) {
    /**
     * GDT fetches a banner creative; this view gets the placeholder instead, and onADClosed and
     * onADLeftApplication never fire.
     */
    fun loadAD() = gdtLoad(posId, {
        removeAllViews()
        addView(placeholder(context, shown = { listener?.onADExposure() }, clicked = { listener?.onADClicked() }))
        listener?.onADReceive()
    }, { listener?.onNoAD(it) })

    fun destroy() = removeAllViews()
}

interface UnifiedBannerADListener {
    fun onNoAD(error: AdError?)
    fun onADReceive()
    fun onADExposure()
    fun onADClosed()
    fun onADClicked()
    fun onADLeftApplication()
}
