/*
 * Gives a WebView a JavaScript-callable method that records an analytics event and returns a JSON
 * string holding the app version code and a string resource.
 */
package app.web

import android.webkit.JavascriptInterface
import app.provider.ContextHolder as AppContextHolder
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import envcheck.AppInfo
import org.json.JSONObject
import app.analytics.AnalyticsTracker

class UserInfoBridge {
    @JavascriptInterface
    fun getUserInfo(): String {
        // Any exception while building the object means the page gets an empty string instead of
        // JSON.
        return try {
            JSONObject().apply {
                val versionKey = StringDecoder.decode("", "")
                AnalyticsTracker.getInstance().track()
                put(versionKey, AppInfo.getVersionCode().toString())
                put(StringDecoder.decode("", ""), AppContextHolder.getInstance().requireContext().resources.getString(R.string.user_info_value))
            }.toString()
        } catch (_: Exception) {
            ""
        }
    }
}
