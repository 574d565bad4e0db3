// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, here webclient.BaseWebChromeClient): the page's
// chrome client, a plain android.webkit.WebChromeClient.
package webclient

import android.webkit.WebChromeClient

open class BaseWebChromeClient : WebChromeClient()
