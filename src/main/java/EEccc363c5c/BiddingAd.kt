/*
 * Bidding settings: a time value and an optional list of AdInfo entries, each readable through a
 * getter.
 */
package EEccc363c5c

data class BiddingAd(
    val biddingTime: Int,
    val waterfall: List<AdInfo>?
)
    {
        fun getBiddingTime2(): Int {
            return biddingTime
        }

        fun getWaterfall2(): List<AdInfo>? {
            return waterfall
        }
    }
