/*
 * A WebView client whose load-error hook does nothing, so failed page loads get no handling here.
 */
package app.webpage

import webclient.BaseWebViewClient
import android.webkit.WebView

class ErrorPageWebViewClient : BaseWebViewClient() {
    override fun onLoadError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        
    }
}
