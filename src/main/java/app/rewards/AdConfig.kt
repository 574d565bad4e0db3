/*
 * Holds an ad's duration, platform id and optional platform identifiers.
 */
package app.rewards

data class AdConfig(
        val duration: Int,
        val platformId: Int,
        val platformAppId: String?,
        val platformAdId: String?
) {
    /**
     * Returns duration unchanged.
     */
    val durationMs: Int get() = duration
}
