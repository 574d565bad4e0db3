package app.reward2

import androidx.annotation.NonNull as NonNull2

data class TaskRecord(
    val code: Int,
    @NonNull2
    val taskPosition: String,
    val taskReward: Int
)
