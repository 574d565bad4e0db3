/*
 * Hosts a web page in a fragment below a title bar and layers ad requests on top of it. The
 * companion's open writes the URL, title, flags and optional bytes into intent extras, and
 * initViews reads them back, builds WebPageFragment, registers the activity as its listener and
 * adds it to the container. The fragment then reports back through onPageFinished, onTitleReceived
 * and onError. onPause deactivates the ad container view and onResume loads a page into it again.
 * A fixed title comes from the intent; otherwise the page supplies it.
 */
package app.webpage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import ads.action.EventReporter as AdAnalytics
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import app.build.BuildFlags
import databinding.ActivityWebBinding
import app.error.codes.BaseError
import app.logging.Logger
import app.permission.AppGlobals
import app.reward.dialog.RootChecker
import app.permission.ToastHelper as ErrorReporter
import app.util.StringDecoder
import utils.ActivityUtils
import app.widget.AdContainerView
import ad.banner.DeviceChecker
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import com.app.mobile.ui.core.R

class WebPageActivity : BaseHintActivity(), WebPageListener {
    /** View binding for the activity layout. */
    private val binding: ActivityWebBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWebBinding.inflate(layoutInflater)
    }
    private val viewModel: BaseViewModel by viewModels<BaseViewModel>()
    /**
     * Stays null until initViews assigns it, which is why onBackPressed uses a safe call and falls
     * back to default handling before then.
     */
    private var adFragment: WebPageFragment? = null
    /** Original title text passed in the intent. */
    private val titleExtra: String by lazy { intent.getStringExtra(StringDecoder.decode("", "")) ?: "" }
    /** Flag indicating whether the title is fixed. */
    private val titleFixedExtra: Boolean by lazy { intent.getBooleanExtra(StringDecoder.decode("", ""), false) }

    companion object {
        /** Launches the web page activity. */
        @JvmStatic fun open(
            context: Context,
            url: String,
            needInternal: Boolean = false,
            byteArray: ByteArray? = null,
            title: String = "",
            titleFixed: Boolean = false
        ) {
            // Each extra must be read back under the same key it is written with here. When
            // byteArray is null, the later getByteArrayExtra call returns null.
            val intent = Intent(context, WebPageActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), url)
                putExtra(StringDecoder.decode("", ""), title)
                putExtra(StringDecoder.decode("", ""), needInternal)
                putExtra(StringDecoder.decode("", ""), byteArray)
                putExtra(StringDecoder.decode("", ""), titleFixed)
            }
            context.startActivity(intent)
        }
    }

    override fun getPresenter(): BaseViewModel = viewModel

    override fun initViews() {
        // This loading indicator is dismissed only in onPageFinished, so it stays up if the page
        // never finishes.
        showLoading(StringDecoder.decode("", ""))
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, ActivityUtils.statusBarHeight(this), 0, 0)
        ActivityUtils.setStatusBarColor(this, Color.WHITE, true)
        binding.titleBar.reset()
        // A fixed title is set once here, and onTitleReceived then ignores titles coming from the
        // page.
        if (isTitleFixed()) {
            binding.titleBar.setTitleText(getInitialTitle())
        }
        adFragment = WebPageFragment.create(
            intent.getStringExtra(StringDecoder.decode("", "")) ?: "",
            intent.getIntExtra(StringDecoder.decode("", ""), 0),
            intent.getByteArrayExtra(StringDecoder.decode("", ""))
        ).apply { setListener(this@WebPageActivity) }
        // adFragment was assigned just above, so the non-null assertion holds.
        // commitAllowingStateLoss lets the add proceed even after state has been saved.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, adFragment!!).commitAllowingStateLoss()
        Logger.log(StringDecoder.decode("", "") + binding.titleBar.background)
        // When this intent flag is true, slot 1020 is requested and the loaded ad is shown in
        // binding.webView with no event listener. A failed load is ignored.
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            AdSlotManager.instanceLazy.requestAd(1020, callback = object : AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    adPresenter.showAd(this@WebPageActivity, binding.webView, null)
                }
                override fun onAdFailed() {}
            }, scope = lifecycleScope)
        }
        // The interstitial runs only when the build flag is on and the device is neither a tablet
        // nor rooted, as judged by those checkers.
        if (BuildFlags.isEnabled() && !DeviceChecker.isTablet() && !RootChecker.isRooted()) showInterstitialAd()
    }

    override fun onPageStarted(url: String?) {}

    override fun onPageFinished(url: String?) {
        dismissLoadingDialog()
    }

    override fun onError(e: Exception) {
        // Every argument is empty or global, so the exception itself is not passed on.
        ErrorReporter.report("", "", AppGlobals)
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    /**
     * Screen tracking is off, but getScreenName still serves as the prefix of every ad analytics
     * event name.
     */
    override fun isScreenTrackingEnabled(): Boolean = false

    override fun onTitleReceived(title: String?) {
        if (!isTitleFixed()) {
            binding.titleBar.setTitleText(title)
        }
    }

    override fun getViewBinding(): ActivityWebBinding = binding

    fun getInitialTitle(): String = titleExtra

    fun isTitleFixed(): Boolean = titleFixedExtra

    /**
     * Records an event before requesting slot 1020. When the ad loads, it records again, calls
     * refreshAd on the same slot and then shows the ad with a listener that records shown, failed,
     * closed and rewarded events. A failed load records one more event.
     */
    fun showInterstitialAd() {
        AdAnalytics.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
        AdSlotManager.instanceLazy.requestAd(1020, callback = object : AdLoadCallback {
            override fun onAdLoaded(adPresenter: AdPresenter) {
                AdAnalytics.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
                AdSlotManager.instanceLazy.refreshAd(1020)
                adPresenter.showAd(this@WebPageActivity, binding.webView, object : AdEventListener {
                    override fun onShown() {
                        AdAnalytics.recordAndForwardShown(getScreenName() + StringDecoder.decode("", ""))
                    }

                    override fun onAdFailed(error: BaseError) {
                        AdAnalytics.recordAndForwardFailed(getScreenName() + StringDecoder.decode("", ""))
                    }

                    override fun onClosed() {
                        AdAnalytics.recordAndForwardClosed(getScreenName() + StringDecoder.decode("", ""))
                    }

                    override fun onRewarded(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String
                    ) {
                        // Checks uuid, adId and requestId for null before the reward is recorded.
                        // The remaining reward values go unused.
                        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                        AdAnalytics.recordAndForwardRewarded(getScreenName() + StringDecoder.decode("", ""))
                    }
                })
            }

            override fun onAdFailed() {
                AdAnalytics.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
            }
        }, scope = lifecycleScope)
    }

    fun getWebView(): AdContainerView? {
        return binding.webView
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { if (adFragment?.isAgentReady() == true) return; super.onBackPressed() }

    override fun onPause() {
        super.onPause()
        // Deactivates the ad container while paused. onResume loads a page into it each time the
        // activity resumes.
        getWebView()?.deactivate()
    }

    override fun onResume() {
        super.onResume()
        getWebView()?.loadPage(StringDecoder.decode("", ""))
    }
}
