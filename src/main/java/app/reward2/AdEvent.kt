/*
 * Carries the fields of one ad event, each of them nullable, so a partial event can still be
 * built.
 */
package app.reward2

import androidx.annotation.Nullable

/**
 * The secondary constructor takes every field as non-null and maps creativeId to uuid, adAccountId
 * to adId, rewardAmount to price and adItemId to adActivityTime.
 */
data class AdEvent(
    @Nullable
    val uuid: String?,

    @Nullable
    val slotId: Int?,

    @Nullable
    val platformId: Int?,

    @Nullable
    val adId: String?,

    @Nullable
    val price: Long?,

    @Nullable
    val adActivityTime: Long?
) {
    // The reward's fields under the names AdShowCoroutine passes them by
    constructor(creativeId: String, adSlotId: Int, adPlatform: Int, adAccountId: String, rewardAmount: Long, adItemId: Long) :
        this(uuid = creativeId, slotId = adSlotId, platformId = adPlatform, adId = adAccountId, price = rewardAmount, adActivityTime = adItemId)
}
