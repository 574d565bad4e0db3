/*
 * Holds a task result's code, a non-null position string and an integer reward.
 */
package app.reward2

import androidx.annotation.NonNull

data class TaskRecord(
    val code: Int,
    @NonNull
    val taskPosition: String,
    val taskReward: Int
)
