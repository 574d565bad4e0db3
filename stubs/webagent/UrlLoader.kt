// Stand-in for AgentWeb's IUrlLoader (com.just.agentweb, here webagent.UrlLoader): loads a URL into the agent's WebView.
package webagent

interface UrlLoader {
    fun loadUrl(url: String?)
}
