/*
 * Holds one ad slot's settings; cacheType just returns modelId, so both are null together.
 */
package ad.cache

import ads.platform.PlatformConfig

data class AdSlotConfig(
    val slotId: Int,
    val platformInfo: PlatformConfig?,
    val platformAdId: String?,
    val modelId: Int?,
    val extra: String?,
    val adWidth: Int,
    val adHeight: Int,
) {
    /** 广告形式（100…600），即配置里的广告模型 id */
    val cacheType: Int? get() = modelId
}
