// Stand-in for Tencent GDT's SDK entry com.qq.e.comm.managers.GDTAdSdk and its ad manager (the server-to-server bidding ids).
package com.qq.e.comm.managers

import android.content.Context
import org.json.JSONObject
import java.util.UUID

object GDTAdSdk {
    private var appId: String? = null
    private val manager = GDTAdManager()

    @JvmStatic fun init(context: Context, appId: String?) { this.appId = appId }

    @JvmStatic fun getGDTAdManger(): GDTAdManager = manager

    class GDTAdManager internal constructor() {
        /** This install's buyer id, made once per process. */
        private val buyerId by lazy { UUID.randomUUID().toString().replace("-", "") }

        fun getBuyerId(extra: Map<String, Any>?): String = buyerId

        /** What a bid request carries about the SDK for a position: the app id it was set up with and the position. */
        fun getSDKInfo(posId: String?): String = JSONObject().put("app_id", appId).put("pos_id", posId).toString()
    }
}
