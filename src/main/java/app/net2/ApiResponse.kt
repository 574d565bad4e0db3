/*
 * Holds a numeric code, a required message and an optional Timestamp payload.
 */
package app.net2

import androidx.annotation.NonNull
import androidx.annotation.Nullable

data class ApiResponse(
    val code: Int,

    @NonNull
    val msg: String,

    @Nullable
    val data: Timestamp?
)
