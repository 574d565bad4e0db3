/*
 * Holds a flop flag with its animation phase and an optional animator.
 */
package app.flop

import android.animation.Animator

data class FlopState(
    var flopped: Boolean,
    var flopAnimStatus: FlopAnimStatus,
    var flopAnim: Animator? = null
) {
    /**
     * JvmName avoids a clash with the property's own generated setter.
     */
    @JvmName("changeFlopAnimStatus") fun setFlopAnimStatus(status: FlopAnimStatus) { flopAnimStatus = status }
}

enum class FlopAnimStatus { STILLNESS, STANDBY, RUNNING, FLOP }
