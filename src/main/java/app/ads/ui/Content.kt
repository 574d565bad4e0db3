/*
 * Payload carried in ApiResponse.data, holding one content string.
 */
package app.ads.ui

data class Content(
    val content: String,
)
