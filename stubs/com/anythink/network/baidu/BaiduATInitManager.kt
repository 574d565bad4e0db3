// Stand-in for TopOn's Baidu network adapter init manager: keeps the Baidu config builder that TopOn inits Baidu with.
package com.anythink.network.baidu

import com.baidu.mobads.sdk.api.BDAdConfig

class BaiduATInitManager private constructor() {
    var bdAdConfigBuilder: BDAdConfig.Builder? = null
        private set

    fun setBDAdConfigBuilder(builder: BDAdConfig.Builder) { bdAdConfigBuilder = builder }

    companion object {
        private val instance = BaiduATInitManager()
        @JvmStatic fun getInstance() = instance
    }
}
