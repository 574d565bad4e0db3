/*
 * Holds one parsed sync reply: a status code, a message and an optional Timestamp payload.
 */
package app.net2

data class ApiResponse(
    val code: Int,
    val message: String,
    val data: Timestamp?
)
