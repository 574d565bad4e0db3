package ad.cache

import ads.platform.PlatformConfig

data class AdLoadParams(
    var slotId:Int,//广告位
    val platformInfo:PlatformConfig?,//平台配置
    val platformAdId:String?,//平台广告id
    val modelId:String?//广告模型id
)
