// Stand-in for Tencent GDT's rewarded video, com.qq.e.ads.rewardvideo.RewardVideoAD: show plays through and rewards at once.
package com.qq.e.ads.rewardvideo

import adstub.onMain
import android.app.Activity
import android.content.Context
import com.qq.e.comm.util.gdtLoad

class RewardVideoAD @JvmOverloads constructor(
    private val context: Context,
    private val posId: String?,
    private val listener: RewardVideoADListener?,
    private val volumeOn: Boolean = true,
    private val token: String? = null,
) {
    private var loaded = false
    private var ecpm = 0

    fun loadAD() = gdtLoad(posId, { loaded = true; listener?.onADLoad(); listener?.onVideoCached() }, { listener?.onError(it) })

    fun showAD(activity: Activity?) {
        if (!loaded) return
        loaded = false
        onMain {
            listener?.run {
                onADShow()
                onADExpose()
                onVideoComplete()
                onReward(hashMapOf<String, Any>("transId" to "$posId:${System.currentTimeMillis()}"))
                onADClose()
            }
        }
    }

    /** The price the ad is settled at: the bid price the caller set, else 0. */
    fun setBidECPM(price: Int) { ecpm = price }

    fun getECPM(): Int = ecpm
}
