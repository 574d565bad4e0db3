/*
 * Builds or starts the screen that shows the URL from the web_url string resource. createIntent
 * returns an intent for WebViewActivity, while openChooser starts a screen directly and can host
 * WebFragment instead. Both decide whether to attach a UTF-8 POST payload from buildKeyBytes.
 */
package app.web

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsTracker
import app.util.StringDecoder
import app.webpage.WebViewActivity
import com.app.mobile.ui.core.FragmentHostActivity
import com.app.mobile.ui.core.R
import envcheck.AppInfo
import envcheck.StringSearch

/**
 * Opens the configured web page.
 */
object ChooserLauncher {
    @JvmField
    val sourceTag = StringDecoder.decode(
        "", ""
    )

    /**
     * Creates the intent that opens the configured page in [WebViewActivity].
     */
    fun createIntent(context: Context): Intent {
        val url = context.resources.getString(R.string.web_url)
        // The payload is attached only when StringSearch.matches accepts the URL. Otherwise the
        // page opens with no POST body.
        return if (StringSearch.matches(
                "",
                text = url,
                prefix = "",
                suffix = "",
                other = url,
                ignoreCase = false
            )
        ) {
            WebViewActivity.createIntent(
                context, url, postData = ChooserLauncher.buildKeyBytes()
            )
        } else {
            WebViewActivity.createIntent(
                context, url
            )
        }
    }

    /**
     * Builds the payload handed to [WebViewActivity].
     */
    internal fun buildKeyBytes(): ByteArray {
        // Each call records an analytics event, so building a payload also counts as a tracked
        // launch.
        AnalyticsTracker.getInstance().track()
        val apd = AppInfo.getAppId().toString()
        val str1 = StringDecoder.decode("", "")
        val str2 = StringDecoder.decode("", "")
        // The key joins three decoded pieces with str1 and str2 between them, and it ends with the
        // app id as text.
        val key_str = StringDecoder.decode("", "") + str1 + StringDecoder.decode("", "") +
            str2 + StringDecoder.decode("", "") + apd
        return key_str.toByteArray(Charsets.UTF_8)
    }

    fun openChooser(context: Context) {
        val url = context.resources.getString(R.string.web_url)
        AnalyticsTracker.getInstance().track()
        // Fragment mode is checked before the URL test and never attaches the payload. Outside it,
        // the payload is sent only when the URL contains the decoded text.
        if (AppInfo.isFragmentMode()) {
            FragmentHostActivity.start(
                context,
                WebFragment::class.java,
                StringDecoder.decode("", "")
            )
        } else if (url.contains(StringDecoder.decode("", ""))) {
            WebViewActivity.start(context, url, postData = ChooserLauncher.buildKeyBytes())
        } else {
            WebViewActivity.start(context, url)
        }
    }
}
