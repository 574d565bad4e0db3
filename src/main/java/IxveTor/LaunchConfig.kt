/*
 * Immutable launch settings; every field has a default, so LaunchConfig() needs no arguments.
 */
package IxveTor

data class LaunchConfig(
    val sw: Int = 0,
    val img: String = "",
    val timeLimit: Int = 0,
    val target: String = "",
    val launchMode: String = DEFAULT_LAUNCH_MODE,
    val extraFlags: Map<String, String> = emptyMap()
) {
    /**
     * Alias for sw, recomputed on each read.
     */
    val switchValue get() = sw

    companion object {
        const val DEFAULT_LAUNCH_MODE = ""
        const val DEFAULT_IMAGE = ""
    }
}
