/*
 * Wraps a load error as a cache entry with fixed state 5. showAd just passes adError to onFailed
 * and skips a null listener; pause and destroy do nothing.
 */
package ad.cache

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.error.codes.BaseError

/** 加载失败的结果：展示时把错误交给调用方的监听 */
class AdErrorPresenter(val adError: BaseError) : AdPresenter {
    override val adType: Int get() = 5
    override val createdAtMillis: Long = SystemClock.elapsedRealtime()

    override fun showAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        flyweightShowCallback?.onFailed(adError)
    }

    override fun pause() {}

    override fun destroy() {}
}
