// Stand-in for AgentWeb (com.just.agentweb, here webagent.WebAgent): a WebView built into a parent view with the
// page's clients and JavaScript objects, its loading, back navigation and lifecycle; the calls the web pages make.
package webagent

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import webclient.AdLaunchRequest
import webclient.BaseWebViewClient

class WebAgent private constructor(private val webView: WebView) {

    enum class SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    class WebCreator(private val webView: WebView) {
        fun getWebView() = webView
    }

    /** JavaScript objects, reachable from the page under their names. */
    class ParamHolder(private val webView: WebView) {
        fun addParam(key: String, value: Any) = webView.addJavascriptInterface(value, key)
    }

    class WebLifecycle(private val webView: WebView) {
        fun onResume() = webView.onResume()
        fun onPause() = webView.onPause()
        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    val webCreator = WebCreator(webView)
    val paramHolder = ParamHolder(webView)
    val webLifecycle = WebLifecycle(webView)

    fun getUrlLoader(): UrlLoader? = UrlLoaderImpl(webView)

    fun ready() = this

    fun load(url: String?) = apply { getUrlLoader()?.loadUrl(url) }

    /** Loads [url] with a POST of [data]. */
    fun loadWithData(url: String?, data: ByteArray) = apply { webView.postUrl(url.orEmpty(), data) }

    /** Goes one page back in the WebView's history; false when there is none. */
    fun isReady(): Boolean = webView.canGoBack().also { if (it) webView.goBack() }

    class Builder(fragment: Fragment) {
        private val webView = WebView(fragment.requireContext())
        private var errorPageClient: BaseWebViewClient? = null
        private var viewClient: WebViewClient? = null

        fun setParent(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply { parent.addView(webView, params) }

        fun useDefaultSettings() = apply {
            webView.settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }
        }

        fun setWebChromeClient(client: WebChromeClient) = apply { webView.webChromeClient = client }

        fun setWebViewClient(client: WebViewClient) = apply {
            viewClient = client
            webView.webViewClient = client
        }

        fun setErrorPageClient(client: BaseWebViewClient) = apply { errorPageClient = client }

        /** The strict check takes the WebView's own scriptable objects away from the page. */
        fun setSecurityType(type: SecurityType) = apply {
            if (type == SecurityType.STRICT_CHECK) {
                listOf("searchBoxJavaBridge_", "accessibility", "accessibilityTraversal").forEach(webView::removeJavascriptInterface)
            }
        }

        fun addParam(key: String, value: Any) = apply { webView.addJavascriptInterface(value, key) }

        fun build(): WebAgent {
            (viewClient as? AdLaunchRequest)?.errorPageClient = errorPageClient
            return WebAgent(webView)
        }
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment)
    }
}
