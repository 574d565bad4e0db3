package app.reward2

import androidx.annotation.Nullable as Nullable2

data class AdEvent(
    @Nullable2
    val uuid: String?,

    @Nullable2
    val slotId: Int?,

    @Nullable2
    val platformId: Int?,

    @Nullable2
    val adId: String?,

    @Nullable2
    val price: Long?,

    @Nullable2
    val adActivityTime: Long?
) {
    // The reward's fields under the names AdShowCoroutine passes them by
    constructor(creativeId: String, adSlotId: Int, adPlatform: Int, adAccountId: String, rewardAmount: Long, adItemId: Long) :
        this(uuid = creativeId, slotId = adSlotId, platformId = adPlatform, adId = adAccountId, price = rewardAmount, adActivityTime = adItemId)
}
