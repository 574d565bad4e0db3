package ad.cache

import ads.platform.PlatformConfig

internal data class AdSlotConfig(
    val slotId: Int,
    val platformInfo: PlatformConfig?,
    val platformAdId: String?,
    val modelId: Int?,
    val extra: String?,
    val adWidth: Int,
    val adHeight: Int,
)
