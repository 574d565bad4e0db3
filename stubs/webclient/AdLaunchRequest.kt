// Stand-in for AgentWeb's WebViewClient (com.just.agentweb, here webclient.AdLaunchRequest): the page's
// WebViewClient, which hands main-frame load errors to the error page client set on the WebAgent.
package webclient

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

open class AdLaunchRequest : WebViewClient() {

    internal var errorPageClient: BaseWebViewClient? = null

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) {
            errorPageClient?.onLoadError(view, error?.errorCode ?: 0, error?.description?.toString(), request.url.toString())
        }
    }
}
