/*
 * Hosts a WebPageFragment built from intent extras: a URL, an int, optional POST bytes and a flag
 * that decides whether an ad is requested. The activity registers itself as the fragment's
 * listener, so page titles go to the toolbar and a finished page dismisses the loading indicator
 * shown at startup. The back key is handed to the fragment first. The companion builds the launch
 * intent, so its extra names must match the ones read in initViews.
 */
package app.webpage

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import utils.ActivityUtils
import app.permission.ToastHelper as ErrorReporter
import options.DefaultReportOptions
import app.logging.Logger as AppLogger
import databinding.ActivityWebViewBinding
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.util.StringDecoder
import com.app.mobile.ui.core.R

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

class WebViewActivity : BaseHintActivity(), WebPageListener {
    /**
     * Inflated once on first use. getViewBinding and the ad callback share this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityWebViewBinding.inflate(layoutInflater) }
    private val viewModel: BaseViewModel by viewModels()
    /**
     * Stays null until initViews runs. onBackPressed reads it through a safe call.
     */
    private var webFragment: WebPageFragment? = null

    override fun initViews() {
        // The indicator stays up until onPageFinished calls dismissLoadingDialog.
        showLoading(StringDecoder.decode("", ""))
        // 工具栏下移到状态栏下方
        val layoutParams = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight = ActivityUtils.getStatusBarHeight(this)
        // Left, right and bottom margins are set to 0, which replaces any margins the layout gave
        // them.
        layoutParams.setMargins(0, statusBarHeight, 0, 0)

        // 设置状态栏颜色为白色
        ActivityUtils.setStatusBarColor(this, Color.WHITE, true)
        binding.toolbar.initToolbar()
        // A missing URL extra becomes an empty string.
        val pageUrl = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        webFragment = WebPageFragment.newInstance(
            pageUrl,
            intent.getIntExtra(StringDecoder.decode("", ""), 0),
            intent.getByteArrayExtra(StringDecoder.decode("", "")),
        )
        // The listener is set before the add transaction, so it is in place before the fragment is
        // attached.
        webFragment!!.setListener(this)
        // commitAllowingStateLoss lets the add run even after state was saved, but the transaction
        // may then be lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, webFragment!!).commitAllowingStateLoss()
        AppLogger.log(StringDecoder.decode("", "") + binding.toolbar.background)
        // An ad is requested only when this extra is true. It defaults to false.
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            val adLoadCallback = object : AdLoadCallback {
                // A failed load is ignored, and the page shows without an ad.
                override fun onAdFailed() {
                }

                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    adFlyweight.showAd(
                        this@WebViewActivity,
                        getViewBinding().layout,
                        null
                    )
                }
            }
            AdSlotManager.getInstanceLazy()
                .requestAd(
                    1020,
                    callback = adLoadCallback,
                    scope = lifecycleScope
                )
        }
    }

    override fun getPresenter(): BaseViewModel = viewModel

    override fun getViewBinding(): ActivityWebViewBinding = binding

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun isScreenTrackingEnabled(): Boolean = false

    override fun onTitleReceived(title: String?) {
        binding.toolbar.setTitleText(title)
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onPageFinished(url: String?) {
        dismissLoadingDialog()
    }

    override fun onBackPressed() {
        // WebPageFragment 返回 true 时不执行 Activity 的返回逻辑
        if (webFragment?.isAgentReady() == true) {
            return
        }
        // 否则处理Activity的返回逻辑
        super.onBackPressed()
    }

    override fun onError(throwable: Exception) {
        // The throwable is not used, and every error sends the same report.
        ErrorReporter.report("", "", DefaultReportOptions)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String, needInternal: Boolean = false, postData: ByteArray? = null) {
            context.startActivity(createIntent(context, url, needInternal, postData))
        }

        @JvmStatic
        fun createIntent(context: Context, url: String, needInternal: Boolean = false, postData: ByteArray? = null): Intent =
            Intent(context, WebViewActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), url)
                putExtra(StringDecoder.decode("", ""), needInternal)
                putExtra(StringDecoder.decode("", ""), postData)
            }

    }
}
