package app.reward.dialog

import app.ads.ui.WalletPlaceholder
import eventbus.EventBus
import app.util.StringDecoder
import kotlin.jvm.internal.Intrinsics

object AdLoader {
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
}
