/*
 * Wraps one Baidu CPU content item as an AdFeed that exposes it as data, with no view or tracking
 * info.
 */
package app.feed.cpu

import android.view.View
import app.ad.feed.AdFeed
import app.ad.feed.AdInfo
import com.baidu.mobads.sdk.api.IBasicCPUData

class CpuFeedItem(val cpuData: IBasicCPUData) : AdFeed {
    override val data: Any
        get() = cpuData

    override val adView: View?
        get() = null

    override val trackInfo: AdInfo?
        get() = null
}
