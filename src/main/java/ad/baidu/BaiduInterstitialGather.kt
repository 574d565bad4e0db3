package ad.baidu

import gather.AdDataGatherer
import json.JsonMapBuilder
import app.logging.Logger as AppLogger
import org.json.JSONObject
import reflect.FieldAccessor

object BaiduInterstitialGather : AdDataGatherer {
    override fun gather(adObj: Any?): Map<*, *>? {
        try {
            val wrap = FieldAccessor.wrap(adObj)
            val json = wrap.field("mAdProd")
                .field("m")
                .field("adProdTemplate")
                .field("f")
                .field("o")
                .value(JSONObject::class.java)
            
            if (json != null) {
                val builder = JsonMapBuilder()
                builder.load(json)
                return builder.build()
            }
        } catch (e: Exception) {
            AppLogger.error("BaiduInterstitialGather error", e)
        }
        return null
    }
}
