package app.net2

import androidx.annotation.NonNull as NonNull2
import androidx.annotation.Nullable as Nullable2

data class ApiResponse(
    val code: Int,

    @NonNull2
    val msg: String,

    @Nullable2
    val data: Timestamp?
)
