/*
 * Forwards page start and finish events to an optional listener and cancels every SSL error. It
 * also chooses how link navigation is handled. Any intercepted request for the same URL as
 * currentUrl can start an ad request. That ad path is throttled by lastAdTime, which only a reward
 * callback updates. Links that do not begin with the decoded prefix go to another app when one
 * resolves. Other links either load in this view or follow loadModel.
 */
package app.webpage

import app.build.BuildFlags
import webclient.AdLaunchRequest
import ad.banner.DeviceChecker
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks as AdReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import app.error.codes.BaseError
import app.reward.dialog.RootChecker
import app.net2.ServerClock
import app.logging.Logger
import app.startup.LogMessageBuilder
import app.util.StringDecoder as Strings
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout

class PageWebViewClient(
    private val context: Context,
    private val loadModel: Int,
    private val webPageListener: WebPageListener? = null,
    val rootView: FrameLayout
) : AdLaunchRequest() {
    /**
     * Server-clock milliseconds of the last reward. It starts at 0, so the first check passes once
     * server time is past 10000.
     */
    var lastAdTime = 0L
    
    /**
     * Compared with the URL of each intercepted request; this class reads it but never assigns it.
     */
    var currentUrl: String = Strings.decode("", "")
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webPageListener?.onPageFinished(url)
    }
    
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webPageListener?.onPageStarted(url)
    }
    
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // Cancelling aborts the load, so no page with a certificate error is shown by this client.
        handler?.cancel()
    }
    
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Requesting the current URL again shows an ad, at most once every 10 seconds
        if (currentUrl == request?.url.toString() && ServerClock.getServerTimeMillis() - lastAdTime > 10000L
            && BuildFlags.isEnable() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()
        ) {
            // Slot 1020 is both requested and reported. For example, if lastAdTime is 50000, a
            // request at server time 58000 is skipped (8000 is not more than 10000), and one at
            // 60001 goes ahead. Because the time changes only on a reward, a shown but unrewarded
            // ad does not start the wait.
            AdManager.getInstanceLazy()
                .requestAd(1020, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        AdManager.getInstanceLazy().reportEvent(1020)
                        // The constructor context must be an Activity, or this cast throws
                        // ClassCastException.
                        adFlyweight.showAd(context as Activity, rootView, object : AdEventListener {
                            override fun onShown(
                            ) {
                            }
                            
                            override fun onError(
                                adError: BaseError
                            ) {
                            
                            }
                            
                            override fun onClosed() {
                            
                            }
                            
                            override fun onRewarded(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                                // Recording the reward time here starts the 10-second window that
                                // the next intercepted request checks.
                                lastAdTime = ServerClock.getServerTimeMillis()
                            }
                        })
                    }
                    
                    override fun onAdFailed() {
                    }
                })
        }
        
        // The ad logic never changes the response; every request gets the superclass result.
        return super.shouldInterceptRequest(view, request)
    }
    
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && view != null) {
            // URLs without the decoded prefix are sent to an external handler instead of this
            // view.
            if (!url.startsWith(Strings.decode("", ""))) {
                val uri = Uri.parse(url)
                Logger.withTag(Strings.decode("", "")).d(Strings.decode("", ""), uri.toString())
                val intent = Intent(Strings.decode("", ""), uri)
                // Only when some activity resolves the intent; otherwise control drops to the
                // superclass call at the end.
                if (intent.resolveActivity(view.context.packageManager) != null) {
                    try {
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        // A failed launch is reported to the listener, but true is still returned,
                        // so the WebView does not load the URL either.
                        webPageListener?.onLaunchError(e)
                    }
                    return true
                }
            } else {
                val hit = view.hitTestResult
                // With no hit-test target, the URL is loaded in place, whatever loadModel is.
                if (hit.type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    Logger.withTag(Strings.decode("", ""))
                        .d(LogMessageBuilder.build("", "", StringBuilder(), url))
                    view.loadUrl(url)
                    return true
                }
                
                Logger.withTag(Strings.decode("", "")).i(Strings.decode("", "") + hit.type)
                // loadModel: 0 loads in this view, 1 ignores the link, 2 opens it in another app
                when (loadModel) {
                    0 -> {
                        Logger.withTag(Strings.decode("", ""))
                            .i(LogMessageBuilder.build("", "", StringBuilder(), url))
                        view.loadUrl(url)
                        return true
                    }
                    
                    1 -> {
                        Logger.withTag(Strings.decode("", ""))
                            .d(LogMessageBuilder.build("", "", StringBuilder(), url))
                        return true
                    }
                    
                    2 -> {
                        Logger.withTag(Strings.decode("", ""))
                            .d(LogMessageBuilder.build("", "", StringBuilder(), url))
                        val intent = Intent(Strings.decode("", ""))
                        // NEW_TASK is set here. The context is only known to be the view's
                        // context, which may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = Uri.parse(url)
                        // If nothing resolves, this falls out of the when block, as any other
                        // loadModel value does, and goes to the superclass call.
                        if (intent.resolveActivity(view.context.packageManager) != null) {
                            view.context.startActivity(intent)
                            return true
                        }
                    }
                }
            }
        }
        Logger.withTag(Strings.decode("", "")).d(LogMessageBuilder.build("", "", StringBuilder(), url))
        // Default decision for URLs not handled above.
        return super.shouldOverrideUrlLoading(view, url)
    }
}
