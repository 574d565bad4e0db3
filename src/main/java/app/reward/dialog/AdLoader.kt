package app.reward.dialog

import app.ads.ui.WalletPlaceholder
import eventbus.EventBus
import app.util.StringDecoder
import kotlin.jvm.internal.Intrinsics

object AdLoader {
    /** Loads the interstitial of a slot and answers the callback. */
    object InterstitialLoader {
        fun load(slotId: Int, callback: ads.loader.AdLoadCallback) = ads.loader.AdSlotManager.instance.requestAd(slotId, callback = callback)
    }

    @JvmStatic
    fun requestAd(
        screenName: String,
        extraParams: String,
        requestId: String?,
        eventBus: EventBus,
        payload: String,
        callback: WalletPlaceholder,
        timeoutMillis: Long
    ) {
        // Throws if requestId is null, with a message decoded from the two keys.
        Intrinsics.checkNotNullExpressionValue(requestId, StringDecoder.decode(screenName, extraParams))
        eventBus.loadAd(payload, callback, timeoutMillis)
    }

    // The other names callers post the wallet refresh under
    @JvmStatic
    fun post(a: String, b: String, requestId: String?, eventBus: EventBus, payload: String, callback: WalletPlaceholder, timeoutMillis: Long) =
        requestAd(a, b, requestId, eventBus, payload, callback, timeoutMillis)
    @JvmStatic
    fun requestAd2(a: String, b: String, requestId: String?, eventBus: EventBus, payload: String, callback: WalletPlaceholder, timeoutMillis: Long) =
        requestAd(a, b, requestId, eventBus, payload, callback, timeoutMillis)
    @JvmStatic
    fun publish(a: String, b: String, requestId: String?, eventBus: EventBus, payload: String, callback: WalletPlaceholder, timeoutMillis: Long) =
        requestAd(a, b, requestId, eventBus, payload, callback, timeoutMillis)
}
