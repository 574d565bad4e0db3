/*
 * Shows the About screen: the app icon, name and version come from AppInfoViewModel, and the
 * privacy, terms and support entries open pages in WebViewActivity. initViews sets up the status
 * bar, toolbar and click handlers; privacy and terms go through onClick, which records an event
 * before opening the URL, while support and the icon use their own lambdas. Repeated icon taps
 * build a debug string from the channel, a device time and AppInfo.summary, show it in a dialog
 * whose button copies it to the clipboard, and then write false to a setting.
 */
package app.about

import ads.action.EventReporter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.about.databinding.ActivityAboutBinding
import IxveTor.BaseHintActivity
import app.channel.ChannelManager
import app.permission.ToastHelper as ErrorReporter
import app.analytics.AnalyticsTracker
import app.settings.SettingsProvider
import utils.ActivityUtils
import app.webpage.WebViewActivity
import com.app.mobile.ui.core.R
import envcheck.AppInfo
import envcheck.DeviceInfoSource
import app.util.StringDecoder
import app.permission.ToastHelper

class AboutActivity : BaseHintActivity(), View.OnClickListener {

    /**
     * Counts icon taps since the dialog last opened; it is reset only when the dialog opens, so
     * the taps need not be consecutive or quick.
     */
    var clickCount = 0
    private val viewModel: AppInfoViewModel by viewModels()

    /**
     * Inflated on first access through initViews or getViewBinding; SYNCHRONIZED makes inflation
     * happen once even if several threads ask at the same time.
     */
    private val binding: ActivityAboutBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityAboutBinding.inflate(layoutInflater)
    }

    private fun openSupportPage(view: View) {
        WebViewActivity.start(this, StringDecoder.decode("", ""))
    }

    // Tapping the app icon more than eight times shows the debug info dialog
    private fun onVersionTapped(view: View) {
        // Starting from 0, taps one to eight raise the counter to 8, and the ninth tap sees 8 > 7,
        // resets it and opens the dialog.
        if (clickCount > 7) {
            clickCount = 0

            val prefix = StringDecoder.decode("", "")
            val channel = ChannelManager.channel()
            val separator = StringDecoder.decode("", "")
            AnalyticsTracker.getInstance().load()
            val time = DeviceInfoSource.readTime()
            val secondSeparator = StringDecoder.decode("", "")
            AnalyticsTracker.getInstance().refresh()
            // Built the same way as in logDebugInfo, with the two tracker calls made in the same
            // order between the pieces.
            val debugString = prefix + channel + separator + time + secondSeparator + AppInfo.summary()

            // The button passes the exact text shown in the dialog to copyToClipboard, so the
            // copied text matches what the user sees.
            AlertDialog.Builder(this)
                .setMessage(debugString)
                .setNegativeButton(StringDecoder.decode("", "")) { dialog, which -> copyToClipboard(debugString, dialog, which) }
                .create()
                .show()

            // Written after the dialog is shown, each time the tap threshold is reached.
            SettingsProvider.getInstance()
                .putBoolean(StringDecoder.decode("", ""), false)
        } else {
            clickCount++
        }
    }

    /**
     * Takes dialog and which only to match the button listener's parameters; the clip is created
     * with a null label.
     */
    private fun copyToClipboard(text: String, dialog: DialogInterface, which: Int) {
        val clipboard = getSystemService(StringDecoder.decode("", "")) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        ErrorReporter.report("",
            "",
            ToastHelper)
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getViewBinding(): ActivityAboutBinding = binding

    override fun getPresenter(): AppInfoViewModel = viewModel

    override fun initViews() {
        val isLightStatusBar = true

        ActivityUtils.setStatusBar(this, Color.WHITE, isLightStatusBar)

        // The cast requires the toolbar's parent to be a ConstraintLayout; a top margin equal to
        // the status-bar height keeps the toolbar below the status bar.
        val params = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, ActivityUtils.getStatusBarHeight(this), 0, 0)

        binding.toolbar.setupToolbar()

        // Each flow's current value is read once here, so later changes to the flows would not
        // update these views.
        binding.appIcon.setImageDrawable(getPresenter().icon.value)
        binding.appName.text = getPresenter().label.value
        binding.versionText.text = getString(R.string.app_version_a, getPresenter().versionName.value)
        binding.supportView.text =
            StringDecoder.decode("", "") + getString(R.string.support)

        binding.privacyView.setOnClickListener(this)
        binding.termsView.setOnClickListener(this)
        binding.supportView.setOnClickListener { openSupportPage(it) }
        binding.appIcon.setOnClickListener { onVersionTapped(it) }
    }

    fun logDebugInfo() {
        val prefix = StringDecoder.decode("", "")
        val channel = ChannelManager.channel()
        val separator = StringDecoder.decode("", "")
        AnalyticsTracker.getInstance().load()
        val time = DeviceInfoSource.readTime()
        val secondSeparator = StringDecoder.decode("", "")
        AnalyticsTracker.getInstance().refresh()
        val debugInfo = prefix + channel + separator + time + secondSeparator + AppInfo.summary()
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + debugInfo)
    }

    /**
     * Only privacyView and termsView are registered with this listener; any other view, or null,
     * matches no branch and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.privacyView -> {
                EventReporter.recordAndForwardEighth(getScreenName() + StringDecoder.decode("", ""))
                val url = getString(R.string.settings_privacy_url)
                WebViewActivity.start(this@AboutActivity, url)
            }

            binding.termsView -> {
                EventReporter.recordAndForwardEighth(getScreenName() + StringDecoder.decode("", ""))
                val url = getString(R.string.settings_terms_url)
                WebViewActivity.start(this@AboutActivity, url)
            }
        }
    }
}
