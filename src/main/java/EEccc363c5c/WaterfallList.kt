/*
 * Holds an optional list of AdInfo entries and nothing else.
 */
package EEccc363c5c

data class WaterfallList(
        val waterfall: List<AdInfo>?
)
