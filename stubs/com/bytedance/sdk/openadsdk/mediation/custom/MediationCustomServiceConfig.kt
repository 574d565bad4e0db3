// Stand-in for Pangle GroMore's com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig: a custom network's slot.
package com.bytedance.sdk.openadsdk.mediation.custom

class MediationCustomServiceConfig(private val adnNetworkSlotId: String?) {
    fun getADNNetworkSlotId(): String? = adnNetworkSlotId
}
