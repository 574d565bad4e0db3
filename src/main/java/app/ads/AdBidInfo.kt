/*
 * Immutable value holding one ad bid's identifiers, slot, platform and integer price.
 */
package app.ads

data class AdBidInfo(
    val uuid: String,
    val slotId: Int,
    val platformId: Int,
    val adId: String,
    val price: Int
)
