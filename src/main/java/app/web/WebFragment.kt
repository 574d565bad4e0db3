/*
 * Hosts a WebAgent-driven page inside a fragment and relays page events to a settable listener.
 * setupViews builds the agent with the chrome and page clients, registers a UserInfoBridge under a
 * decoded key, and then loads a decoded address. The lifecycle overrides and putSetting only act
 * after setupViews has set agent. Page callbacks are forwarded only while the fragment is resumed.
 */
package app.web

import webagent.WebAgent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import IxveTor.BaseBindingFragment
import app.databinding.WebBinding
import app.util.StringDecoder
import app.webpage.ErrorPageWebViewClient
import app.webpage.PageWebViewClient
import app.webpage.WebPageListener
import app.webpage.BrowserChromeClient as ChromeClient

open class WebFragment : BaseBindingFragment<WebBinding>(), WebPageListener {

    /**
     * Set only at the end of setupViews. Every other use checks isInitialized first, so calls made
     * before that are silently skipped.
     */
    lateinit var agent: WebAgent

    @JvmField
    var listener: WebPageListener? = null

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun isTrackingEnabled(): Boolean = false

    @CallSuper
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WebBinding {
        return WebBinding.inflate(inflater, container, false)
    }

    @CallSuper
    override fun setupViews() {
        // The mode falls back to 0 when arguments or that key is missing, and it is passed to
        // PageWebViewClient.
        val mode = arguments?.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) ?: 0
        // The -1 sizes are MATCH_PARENT, so the WebView fills webContainer.
        val builder = WebAgent.with(this)
            .setParent(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultSettings()
            .setWebChromeClient(ChromeClient(this, requireActivity()))
            .setWebViewClient(
                PageWebViewClient(
                    requireActivity(),
                    mode,
                    this,
                    binding.frameLayout
                )
            )
            .setErrorPageClient(ErrorPageWebViewClient())
            .setSecurityType(WebAgent.SecurityType.STRICT_CHECK)
        // The bridge is registered on the builder before build, ahead of the load call.
        builder.addParam(
            StringDecoder.decode(
                "",
                ""
            ),
            UserInfoBridge()
        )
        agent = builder
            .build()
            .ready()
            .load(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
    }

    override fun onPause() {
        super.onPause()
        if (::agent.isInitialized) {
            agent.webLifecycle.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::agent.isInitialized) {
            agent.webLifecycle.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::agent.isInitialized) {
            agent.webLifecycle.onDestroy()
        }
    }

    /**
     * Values passed in before setupViews has run are dropped, not queued.
     */
    fun putSetting(key: String, value: Any) {
        if (::agent.isInitialized) {
            agent.paramHolder.addParam(key, value)
        }
    }

    fun isWebReady(): Boolean {
        // Returns false until setupViews has built the agent, and after that whatever the agent
        // reports.
        return ::agent.isInitialized && agent.isReady()
    }

    fun setWebPageListener(webPageListener: WebPageListener) {
        listener = webPageListener
    }

    override fun onPageStarted(url: String?) {
        // Events that arrive while the fragment is not resumed are dropped, not delivered later.
        if (isResumed) {
            listener?.onPageStarted(url)
        }
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) {
            listener?.onPageFinished(url)
        }
    }

    override fun onTitleReceived(title: String?) {
        if (isResumed) {
            listener?.onTitleChanged(title)
        }
    }

    override fun onError(e: Exception) {
        if (isResumed) {
            listener?.onError(e)
        }
    }
}
