/*
 * Builds an app-side view for a non-express feed ad. The SDK's ad view is moved into a new
 * FrameLayout, and its clicks go to the listener. The listener hears of the show once, when the
 * frame first reaches a window.
 */
package feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.rewards.DeviceConfig
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

/** Lays out a self-rendered (non-express) feed ad, of the style [DeviceConfig] the caller picked, in a view the app controls; express ads render themselves. */
object FeedAdRenderer {

    fun render(
        ad: TTFeedAd,
        config: DeviceConfig?,
        activity: Activity,
        parent: ViewGroup?,
        interactionListener: TTNativeAd.AdInteractionListener
    ): View? {
        // Express ads return null, so nothing is built or attached.
        if (ad.mediationManager.isExpress) return null
        // A view can have only one parent, so it is detached first; otherwise addView below would
        // fail for an ad view that was shown before.
        val media = ad.adView.also { it.removeFromParent() }
        media.setOnClickListener { interactionListener.onAdClicked(it, ad) }
        val root = FrameLayout(activity)
        root.addView(media)
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself means onAdShow fires on the first attach only, not on each later
                // re-attach.
                v.removeOnAttachStateChangeListener(this)
                interactionListener.onAdShow(ad)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        // With a null parent the caller gets the frame unattached, and the show is reported only
        // once the caller adds it.
        parent?.addView(root)
        return root
    }

    fun prepareView(
        ad: TTFeedAd, config: DeviceConfig?, activity: Activity, parent: ViewGroup?,
        interactionListener: TTNativeAd.AdInteractionListener
    ) = render(ad, config, activity, parent, interactionListener)
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
