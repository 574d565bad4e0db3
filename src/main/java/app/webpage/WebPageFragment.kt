/*
 * Hosts a WebAgent-driven page inside a fragment and relays its page events to an optional
 * listener. Callers build it through the Factory, which stores the URL, load mode and optional
 * byte payload in the arguments. setupViews reads them back, configures a WebAgent builder with
 * chrome, page and error clients plus any extraParams, then loads the page. Lifecycle callbacks
 * reach the agent's web lifecycle only once agent has been assigned, and event callbacks reach
 * listener only while the fragment is resumed.
 */
package app.webpage

import app.util.StringDecoder

import webagent.UrlLoader
import webagent.UrlLoaderImpl
import webagent.WebAgent

import IxveTor.BaseBindingFragment

import databinding.WebPageBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.CallSuper

import kotlin.jvm.JvmStatic

/**
 * WebPageFragment是WebView的容器
 *
 */
open class WebPageFragment : BaseBindingFragment<WebPageBinding>(), WebPageListener {
    companion object Factory {
        @JvmStatic
        fun newInstance(
            url: String, loadModel: Int = 0,
            byteArray: ByteArray? = null
        ): WebPageFragment {
            val fragment = WebPageFragment()
            val bundle = Bundle()
            // Each value is stored under a key obtained from StringDecoder, and setupViews reads
            // with the same decoded keys to get the URL, load mode and payload back.
            bundle.putString(StringDecoder.decode("", ""), url)
            bundle.putInt(StringDecoder.decode("", ""), loadModel)
            bundle.putByteArray(StringDecoder.decode("", ""), byteArray)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun create(url: String, loadModel: Int = 0, byteArray: ByteArray? = null) = newInstance(url, loadModel, byteArray)
    }

    /**
     * Assigned only at the end of setupViews, so members that can run earlier check isInitialized
     * before touching it.
     */
    lateinit var agent: WebAgent

    @JvmField
    var listener: WebPageListener? = null


    override fun onError(e: Exception) {
        // Events that arrive while the fragment is not resumed are dropped, not queued.
        if (isResumed()) {
            if (listener != null) {
                listener!!.onError(e)
            }
        }
    }

    override fun onPageStarted(url: String?) {
        if (isResumed()) {
            if (listener != null) {
                listener!!.onPageStarted(url)
            }
        }
    }

    override fun onTitleReceived(title: String?) {
        if (isResumed()) {
            if (listener != null) {
                listener!!.onTitleReceived(title)
            }
        }
    }

    override fun onPageFinished(url: String?) {
        if (isResumed()) {
            if (listener != null) {
                listener!!.onPageFinished(url)
            }
        }
    }


    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    @CallSuper
    override fun setupViews() {
        // An override of getUrlArgument takes precedence, and the stored argument is read only
        // when it returns null.
        var url: String? = getUrlArgument()
        if (url == null) {
            if (arguments != null) {
                url = requireArguments().getString(StringDecoder.decode("", ""))
            }
        }

        // Without arguments the load mode falls back to 0 and the payload to null, which leads to
        // the plain load call below.
        val type = if (arguments != null) requireArguments().getInt(StringDecoder.decode("", "")) else 0
        val data = if (arguments != null) requireArguments().getByteArray(StringDecoder.decode("", "")) else null


        val indexBuilder = WebAgent.with(this).setParent(
            getBinding().webParent, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        ).useDefaultSettings()
            .setWebChromeClient(
                BrowserChromeClient(this, requireActivity())
            ).setWebViewClient(
                PageWebViewClient(
                    requireActivity(),
                    type,
                    this,
                    getBinding().frameLayout
                )
            )
            .setErrorPageClient(ErrorPageWebViewClient())
            .setSecurityType(WebAgent.SecurityType.STRICT_CHECK)

        // Subclass parameters are copied into the builder before build, so they apply from the
        // first load; later ones go through putParam.
        val params = extraParams
        if (params != null) {
            val it = params.entries.iterator()
            while (it.hasNext()) {
                val next = it.next()
                indexBuilder.addParam(next.key, next.value)
            }
        }


        val preAgent = indexBuilder.build().ready()

        if (data != null) {
            agent = preAgent.loadWithData(url, data)
        } else {
            agent = preAgent.load(url)
        }
    }

    /**
     * WebView是否有可返回的历史页面
     */
    override fun isDialogStyle(): Boolean {
        // Index 0 is the first history entry, so any value above 0 means there is at least one
        // earlier page to go back to.
        return agent.webCreator.getWebView().copyBackForwardList().currentIndex > 0
    }

    fun putParam(key: String, value: Any) {
        // Calls made before setupViews has created the agent are silently ignored.
        if (::agent.isInitialized) {
            agent.paramHolder.addParam(key, value)
        }
    }

    open val extraParams: Map<String, Any>?
        get() = null


    open fun getUrlArgument(): String? {
        return null
    }

    fun loadBlankPage() {
        val iAgent: UrlLoader? = agent.getUrlLoader()
        (iAgent as UrlLoaderImpl?)!!.loadUrl("")
    }

    @CallSuper
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WebPageBinding {
        return WebPageBinding.inflate(inflater, container, false)
    }


    fun isAgentReady(): Boolean {
        return ::agent.isInitialized && agent.isReady()
    }

    fun setListener(webPageListener: WebPageListener) {
        this.listener = webPageListener
    }


    override fun onDestroy() {
        super.onDestroy()
        // This check keeps a fragment whose views were never set up from touching agent.
        if (::agent.isInitialized) {
            agent.webLifecycle.onDestroy()
        }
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
}
