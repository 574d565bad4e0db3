// Stand-in for the company gather library's entry, com.b.w.core.detail.GatherEntry: collects what an SDK ad object tells about itself.
package com.b.w.core.detail

import android.app.Application
import com.anythink.core.api.ATAdInfo
import com.b.w.ad.pangle.gather.ICheckPanglePluginVersionExistingSwitch
import com.qq.e.ads.nativ.NativeExpressADView
import java.lang.reflect.Modifier

object GatherEntry {
    private var application: Application? = null
    private var debug = false
    private var pluginSwitch: ICheckPanglePluginVersionExistingSwitch? = null
    private var ylhBiddingNetworkName: String? = null

    @JvmStatic fun init(application: Application?, debug: Boolean) {
        this.application = application
        this.debug = debug
    }

    @JvmStatic fun setCheckPanglePluginVersionExistingSwitch(switch: ICheckPanglePluginVersionExistingSwitch) { pluginSwitch = switch }

    @JvmStatic fun setYlhBiddingNetworkName(name: String) { ylhBiddingNetworkName = name }

    /** The ad's own simple values (text, numbers, flags), by property name; null for no ad. */
    @JvmStatic fun gather(ad: Any?): Map<String, Any>? {
        ad ?: return null
        return ad.javaClass.declaredMethods
            .filter { Modifier.isPublic(it.modifiers) && it.parameterCount == 0 && '$' !in it.name && (it.name.startsWith("get") || it.name.startsWith("is")) }
            .mapNotNull { m ->
                val value = m.invoke(ad)
                if (value is String || value is Number || value is Boolean) m.name.removePrefix("get").replaceFirstChar { it.lowercase() } to value else null
            }.toMap()
    }

    /** A GDT express view's numeric values. */
    @JvmStatic fun gather(view: NativeExpressADView?): MutableMap<String, Int>? =
        gather(view as Any?)?.filterValues { it is Int }?.mapValuesTo(HashMap()) { it.value as Int }

    /** What a Pangle ad's mediation tells of the ad it showed (network, slot, eCPM). */
    @JvmStatic fun gatherTTValue(ad: Any?): Map<String, Any>? {
        val manager = ad?.javaClass?.methods?.firstOrNull { it.name == "getMediationManager" }?.invoke(ad) ?: return null
        return gather(manager.javaClass.getMethod("getShowEcpm").invoke(manager))
    }

    @JvmStatic fun getRequestId(ad: Any?): String? = gather(ad)?.get("requestId") as? String

    /** The mediated network's firm id and its ad object; TopOn's stand-in serves its own ads, so there is no network ad object. */
    @JvmStatic fun getRealAdFromTopon(adInfo: ATAdInfo): Pair<Any?, Any?>? = adInfo.networkFirmId to null
}
