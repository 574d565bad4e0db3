/*
 * Shows a cached feed ad on its own screen. onCreate reads a key from the intent, looks up the
 * matching FeedAdHolder in FeedAdCache, and finishes at once if nothing is found. Otherwise it
 * hands the holder's ad and the intent's DeviceConfig to FeedAdRenderer and puts the returned view
 * into the container. onDestroy tells the holder's flyweight that the ad closed.
 */
package app.display

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.rewards.DeviceConfig
import app.rewards.fromJson
import app.util.StringDecoder as Strings
import com.b.w.ad.gromore.R
import feed.FeedAdRenderer
import feed.removeFromParent

internal class FeedAdActivity : AppCompatActivity() {

    private val adKey by lazy {
        intent.getStringExtra(Strings.decode("", ""))
    }
    private val adInfo: DeviceConfig? by lazy {
        intent.getStringExtra(Strings.decode("", "")).fromJson()
    }

    private var feedAd: FeedAdHolder? = null

    // Back navigation is ignored while the ad is shown.
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_ad)
        val layout = findViewById<FrameLayout>(R.id.feed_ad_container)!!
        // The cache keeps only weak references, so a holder that was garbage collected also comes
        // back null here.
        feedAd = FeedAdCache.getAd(adKey)
        if (feedAd == null) {
            finish()
            return
        }
        val wrapper = feedAd!!.ttFeedAd
        val adInfo = adInfo
        val adView = FeedAdRenderer.prepareView(
            wrapper,
            adInfo,
            this,
            null,
            interactionListener = feedAd!!.interactionListener
        ) ?: return
        // A view that already has a parent makes addView throw, so the view is detached first.
        adView.removeFromParent()
        layout.removeAllViews()
        layout.addView(adView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where onCreate finished early with no holder.
        feedAd?.flyweight?.onClosed()
    }

}
