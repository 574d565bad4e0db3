/*
 * Reports event 1020 as soon as an ad loads, then shows that ad in the fragment's root view; a
 * failed load does nothing.
 */
package ad.banner

import ad.cache.AdPresenter as AdFlyweight
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import androidx.lifecycle.lifecycleScope
import android.view.ViewGroup

class AdLoadListener(private val fragment: BaseBindingFragment<*>) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        AdSlotManager.getInstanceLazy().reportEvent(1020)
        // launchWhenResumed waits until the fragment is resumed, so requireActivity and binding
        // are read only while it is attached.
        fragment.lifecycleScope.launchWhenResumed {
            val activity = fragment.requireActivity()
            val root = fragment.binding.root as ViewGroup
            adFlyweight.showAd(activity, root, null)
        }
    }

    override fun onAdFailed() {
    }
}
