// Stand-in for Pangle GroMore's init settings, com.bytedance.sdk.openadsdk.mediation.init: MediationConfig and the user segment.
package com.bytedance.sdk.openadsdk.mediation.init

import org.json.JSONObject

class MediationConfig private constructor(val publisherDid: String?, val openAdnTest: Boolean, val customLocalConfig: JSONObject?) {
    class Builder {
        private var did: String? = null
        private var adnTest = false
        private var localConfig: JSONObject? = null
        fun setPublisherDid(did: String?) = apply { this.did = did }
        fun setOpenAdnTest(test: Boolean) = apply { adnTest = test }
        fun setCustomLocalConfig(config: JSONObject?) = apply { localConfig = config }
        fun build() = MediationConfig(did, adnTest, localConfig)
    }
}

class MediationConfigUserInfoForSegment {
    var userId: String? = null
    var channel: String? = null
    var subChannel: String? = null
    var age: Int = 0
    var gender: String? = null
    var userValueGroup: String? = null
    var customInfos: Map<String, String>? = null
}
