/*
 * Adapts an AnyThink NativeAd and its view to the app's AdFeed interface, returning them as data
 * and adView, and holds a trackInfo that callers can replace.
 */
package ad.nativead

import android.view.View

import app.ad.feed.AdFeed
import app.ad.feed.AdInfo
import IxleDor.PlatformErrors

import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd

class NativeAdWrapper(
    val nativeAd: NativeAd?,
    private val _adView: ATNativeAdView?
) : AdFeed {

    override val data: Any?
        get() = nativeAd

    override val adView: View?
        get() = _adView

    // 创建默认的 AdInfo，平台 ID 取自 1002 的配置
    fun setTrackInfo(info: AdInfo) {
        trackInfo = info
    }

    /**
     * The !! throws while the wrapper is being built if the lookup for 1002 or its platformId is
     * null. The JvmName renames the setter so that it does not clash with setTrackInfo on the JVM.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @set:JvmName("trackInfoValue")
    override var trackInfo: AdInfo = AdInfo(
        id = 0,
        slotId = "",
        providerId = "",
        platformId = PlatformErrors.getErrorForPlatform(1002)?.platformId!!,
        name = "",
        type = 0
    )
}
