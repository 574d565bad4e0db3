package app.web

import Euuuuu532E.B290ff3Bfff_2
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

    lateinit var agent: B290ff3Bfff_2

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
        val mode = arguments?.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) ?: 0
        val builder = B290ff3Bfff_2.BiiiB712ii2(this)
            .D7gg296gggD(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .B114ee6eeeB()
            .BB6657zzzzz(ChromeClient(this, requireActivity()))
            .BBii2ii871i(
                PageWebViewClient(
                    requireActivity(),
                    mode,
                    this,
                    binding.frameLayout
                )
            )
            .B5vvv78vvB(ErrorPageWebViewClient())
            .BB5371aaaaa(B290ff3Bfff_2.B3Bi681iiii_2.STRICT_CHECK)
        builder.B114ee6eeeB(
            StringDecoder.decode(
                "",
                ""
            ),
            UserInfoBridge()
        )
        agent = builder
            .B3249llllBl()
            .B2984ttttBt()
            .B134r6rrrBr(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
    }

    override fun onPause() {
        super.onPause()
        if (::agent.isInitialized) {
            agent.BBiiii3i221.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::agent.isInitialized) {
            agent.BBiiii3i221.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::agent.isInitialized) {
            agent.BBiiii3i221.onDestroy()
        }
    }

    fun putSetting(key: String, value: Any) {
        if (::agent.isInitialized) {
            agent.BjBjj3743jj.B114ee6eeeB(key, value)
        }
    }

    fun isWebReady(): Boolean {
        return ::agent.isInitialized && agent.B2984ttttBt()
    }

    fun setWebPageListener(webPageListener: WebPageListener) {
        listener = webPageListener
    }

    override fun onPageStarted(url: String?) {
        if (isResumed) {
            listener?.onPageStarted(url)
        }
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) {
            listener?.onPageFinished(url)
        }
    }

    override fun onTitleChanged(title: String?) {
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
