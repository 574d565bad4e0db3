/*
 * Shows a web page fragment under a custom title bar and, when allowed, a banner ad below it.
 * launch packs the URL, title, flags and bytes into the Intent. initViews reads the extras, builds
 * a WebPageFragment and registers this activity as its WebPageListener, so page callbacks drive
 * the title and the loading indicator. showAd requests ad slot 1020 and reports each ad event to
 * EventReporter, prefixed with the screen name. onPause and onResume switch the ad container off
 * and on.
 */
package app.webpage

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import app.analytics.AnalyticsTracker
import app.permission.ToastHelper as ErrorReporter
import errortype.ErrorType
import utils.ActivityUtils
import databinding.ActivityWebBinding
import app.logging.Logger as Analytics2
import ad.banner.DeviceChecker
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import app.build.BuildFlags as AdSettings
import app.error.codes.BaseError
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.reward.dialog.RootChecker
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import kotlin.jvm.JvmStatic

class WebActivity : BaseHintActivity(), WebPageListener {
    /**
     * Every extra key comes from StringDecoder. A null byteArray is still stored as an extra.
     */
    companion object Launcher {
        @JvmStatic
        fun launch(
            context: Context,
            url: String,
            needInternal: Boolean = false,
            byteArray: ByteArray? = null,
            title: String = "",
            titleFixed: Boolean = false
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), url)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), needInternal)
            intent.putExtra(StringDecoder.decode("", ""), byteArray)
            intent.putExtra(StringDecoder.decode("", ""), titleFixed)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until initViews creates the fragment, so other members reach it only through safe
     * calls.
     */
    var fragment: WebPageFragment? = null

    /**
     * Lazy and synchronized, so getViewBinding and initViews share one inflated binding.
     */
    private val binding: ActivityWebBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { 
        ActivityWebBinding.inflate(layoutInflater) 
    }
    
    override fun getViewBinding() = binding
    
    private val viewModel: BaseViewModel by viewModels()
    
    override fun getPresenter(): BaseViewModel = viewModel

    /**
     * Read once, on first access; a missing extra gives an empty string.
     */
    val url: String by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    /**
     * Defaults to false when the extra is absent, which lets onTitleReceived replace the title.
     */
    val isTitleFixed: Boolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("", ""), false)
    }

    override fun initViews() {
        // The loading indicator stays up until onPageFinished dismisses it.
        showLoading(StringDecoder.decode("", ""))
        
        // Title bar setup
        val params = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        // A top margin equal to the status bar height keeps the title bar below the status bar.
        params.setMargins(0, ActivityUtils.getStatusBarHeight(this), 0, 0)
        
        ActivityUtils.setStatusBar(this, Color.WHITE, true)
        binding.titleBar.resetTitle()
        if (isTitleFixed) binding.titleBar.setTitle(url)

        val stringExtra = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        val intExtra = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        val byteArray = intent.getByteArrayExtra(StringDecoder.decode("", ""))
        
        // The listener is set before the transaction adds the fragment, so its page callbacks
        // reach this activity.
        fragment = WebPageFragment.create(stringExtra, intExtra, byteArray).apply {
            setListener(this@WebActivity)
        }
        
        // commitAllowingStateLoss lets the add go through even after the state is saved, but the
        // transaction is not kept in that saved state.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment!!)
            .commitAllowingStateLoss()

        Analytics2.Logger.log(StringDecoder.decode("", "") + binding.titleBar.getBackground())
        AnalyticsTracker.getInstance().report()

        // Ads are shown only when enabled and the device is neither an emulator nor rooted
        if (AdSettings.isAdEnabled() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
            showAd()
        }
    }

    override fun onError(e: Exception) {
        // The exception itself is not passed to the reporter; only a default error type is sent.
        ErrorReporter.report("", "", ErrorType.DEFAULT)
    }

    override fun onTitleReceived(title: String?) {
        // A fixed title keeps the URL set in initViews and ignores titles reported by the page.
        if (!isTitleFixed) {
            binding.titleBar.setTitle(title)
        }
    }

    override fun onPageFinished(url: String?) {
        // Closes the loading indicator opened in initViews.
        dismissLoadingDialog()
    }

    override fun onPageStarted(url: String?) {}

    /**
     * Records a request event, then asks the manager for slot 1020. On success the presenter
     * renders into adContainer; on failure a further event goes through the same
     * recordAndForwardSixth call.
     */
    fun showAd() {
        val screenName = getScreenName()
        EventReporter.recordAndForwardSixth(screenName + StringDecoder.decode("", ""))
        
        AdManager.getInstanceLazy()
            .requestAd(
                1020,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        EventReporter.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
                        // Asks the manager to refresh slot 1020 right after a load, before this
                        // presenter is shown.
                        AdManager.getInstanceLazy().refreshAd(1020)
                        adFlyweight.showAd(this@WebActivity, binding.adContainer, object : AdEventListener {
                            override fun onShown() {
                                EventReporter.recordAndForwardTenth(getScreenName() + StringDecoder.decode("", ""))
                            }

                            override fun onAdError(adError: BaseError) {
                                EventReporter.recordAndForwardEleventh(getScreenName() + StringDecoder.decode("", ""))
                            }

                            override fun onClosed() {
                                EventReporter.recordAndForwardTwelfth(getScreenName() + StringDecoder.decode("", ""))
                            }

                            override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                // Checks uuid, adId and requestId through NullChecks before the
                                // reward event is recorded.
                                NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                                EventReporter.recordAndForwardThirteenth(getScreenName() + StringDecoder.decode("", ""))
                            }
                        })
                    }

                    override fun onAdFailed() {
                        EventReporter.recordAndForwardSixth(
                            getScreenName() + StringDecoder.decode(
                                "",
                                "",
                            ),
                        )
                    }
                },
                scope = this.lifecycleScope
            )
    }
    
    fun getAdView() = binding.adContainer
    
    override fun onBackPressed() {
        // When the fragment reports its agent ready, the press is consumed and the activity stays
        // open; otherwise the default back handling runs.
        if (fragment?.isAgentReady() == true) {
            // Fragment handled it
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Pausing deactivates the ad container, and onResume loads a page into it again.
        getAdView()?.deactivate()
    }

    override fun onResume() {
        super.onResume()
        getAdView()?.loadPage(StringDecoder.decode("", ""))
    }
    
    /**
     * Screen tracking is off, but getScreenName still prefixes every ad event name.
     */
    override fun isScreenTrackingEnabled(): Boolean = false
    
    override fun getScreenName(): String = StringDecoder.decode("", "")
}
