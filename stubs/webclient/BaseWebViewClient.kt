// Stand-in for AgentWeb's error page controller (com.just.agentweb, here webclient.BaseWebViewClient): told when
// the main page fails to load.
package webclient

import android.webkit.WebView

open class BaseWebViewClient {
    open fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}
}
