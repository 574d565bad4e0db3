/*
 * Holds one ad slot's settings: an id, a name, an enable flag, a global time value and three
 * optional ad groups. Each field can also be read through a getter whose name ends in 2.
 */
package EEccc363c5c

/**
 * Any of the three ad groups may be null when its nested JSON object was absent from the input.
 */
data class AdSlot2 (
    val slotId: Int,
    val slotName: String,
    val enable: Int,
    val globalTime: Int,
    val biddingAD: BiddingAd?,
    val priceAD: ParallelWaterfall?,
    val bottomAD: WaterfallList?
)

{
    fun getBiddingAD2(): BiddingAd? {
        return biddingAD
    }

    fun getBottomAD2(): WaterfallList? {
        return bottomAD
    }

    fun getEnable2(): Int {
        return enable
    }

    fun getGlobalTime2(): Int {
        return globalTime
    }

    fun getPriceAD2(): ParallelWaterfall? {
        return priceAD
    }

    fun getSlotId2(): Int {
        return slotId
    }

    fun getSlotName2(): String {
        return slotName
    }
}
