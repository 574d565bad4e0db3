/*
 * Holds a parallel batch size, a parallel time value and an optional list of AdInfo.
 */
package EEccc363c5c

data class ParallelWaterfall(
        val parallelSize: Int,
        val parallelTime: Int,
        val waterfall: List<AdInfo>?
)
