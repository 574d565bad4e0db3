package app.feed.cpu

import android.view.View
import app.ad.feed.AdFeed
import app.ad.feed.AdInfo
import com.baidu.mobads.sdk.api.IBasicCPUData

class CpuFeedItem(val cpuData: IBasicCPUData) : AdFeed {
    override fun getData(): Any {
        return cpuData
    }

    override fun getAdView(): View? {
        return null
    }

    override fun getTrackInfo(): AdInfo? {
        return null
    }
}
