/*
 * Response envelope of code, message and an optional Content payload.
 */
package app.ads.ui

data class ApiResponse(
    val code: Int,
    val msg: String,
    val data: Content?
)
