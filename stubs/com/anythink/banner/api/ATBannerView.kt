// Stand-in for TopOn's banner, com.anythink.banner.api: a view that loads a placeholder banner into itself.
package com.anythink.banner.api

import adstub.placeholder
import android.content.Context
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.core.api.atLoad

class ATBannerView(context: Context?) : FrameLayout(context!!) {
    private var placementId: String? = null
    private var listener: ATBannerListener? = null
    private var loaded: ATAdInfo? = null

    fun setPlacementId(placementId: String?) { this.placementId = placementId }

    fun setBannerAdListener(listener: ATBannerListener?) { this.listener = listener }

    /**
     * Here any non-empty placement id fills at once with a local placeholder, unlike the real SDK,
     * which requests its ad over the network.
     */
    fun loadAd() = atLoad(placementId, null, { info ->
        loaded = info
        removeAllViews()
        addView(placeholder(context, shown = { listener?.onBannerShow(info) }, clicked = { listener?.onBannerClicked(info) }))
        listener?.onBannerLoaded()
    }, { listener?.onBannerFailed(it) })

    fun checkAdStatus() = ATAdStatusInfo(loaded)

    fun destroy() {
        removeAllViews()
        loaded = null
        listener = null
    }
}

interface ATBannerListener {
    fun onBannerLoaded()
    fun onBannerFailed(error: AdError)
    fun onBannerClicked(adInfo: ATAdInfo)
    fun onBannerShow(adInfo: ATAdInfo)
    fun onBannerClose(adInfo: ATAdInfo)
    fun onBannerAutoRefreshed(adInfo: ATAdInfo?)
    fun onBannerAutoRefreshFail(error: AdError?)
}
