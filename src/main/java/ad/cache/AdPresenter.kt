package ad.cache

import android.app.Activity
import android.view.ViewGroup

/**
 * 缓存里的一条广告（调用方也称 AdFlyweight）：加载结果交给调用方，调用方用 showAd 放进自己的容器。
 * adType 为状态：0 未加载，1 加载中，2 已加载，3 展示中，4 已关闭，5 加载失败，6 展示失败。
 */
interface AdPresenter {
    val adType: Int

    /** 创建时的 SystemClock.elapsedRealtime()，缓存按它淘汰过期条目 */
    val createdAtMillis: Long

    fun creationElapsedMillis(): Long = createdAtMillis

    fun showAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?)
    fun show(activity: Activity, parentView: ViewGroup, listener: AdEventListener?) = showAd(activity, parentView, listener)

    /** 用回调表（AdListenerHub）代替监听对象展示 */
    fun prepare(activity: Activity, parentView: ViewGroup, init: (AdListenerHub) -> Unit) {
        val hub = AdListenerHub()
        init(hub)
        showAd(activity, parentView, hub.createAdapter())
    }

    /** 开始加载 */
    fun pause()

    fun destroy()
}
