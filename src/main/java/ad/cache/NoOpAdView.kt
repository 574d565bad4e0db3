/*
 * Implements AdPresenter with no behaviour: showing, preparing, pausing and destroying do nothing,
 * the init callback is never invoked, and adType and createdAtMillis both read zero.
 */
package ad.cache

import android.app.Activity
import android.view.ViewGroup

// 辅助类：空广告展示器实现
internal class NoOpAdView : AdPresenter {
    override fun showAd(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
    }
    override fun pause() {}

    override fun destroy() {}

    override val adType: Int
        get() = 0

    override val createdAtMillis: Long
        get() = 0

    override fun prepare(
        activity: Activity,
        parentView: ViewGroup,
        init: (AdListenerHub) -> Unit
    ) {

    }
}
