// Stand-in for AgentWeb's UrlLoaderImpl (com.just.agentweb, here webagent.UrlLoaderImpl).
package webagent

import android.webkit.WebView

class UrlLoaderImpl(private val webView: WebView) : UrlLoader {
    override fun loadUrl(url: String?) = webView.loadUrl(url.orEmpty())
}
