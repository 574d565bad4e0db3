package app.net2

import Annotations.NonNull2
import Annotations.Nullable2

data class ApiResponse(
    val code: Int,

    @NonNull2
    val msg: String,

    @Nullable2
    val data: Timestamp?
)
