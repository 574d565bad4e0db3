/*
 * Value type for one chat row; iconResId simply returns imageResId.
 */
package app.chat.home

data class ChatSummary(val imageResId: Int, val name: String, val lastMessage: String) {
    val iconResId get() = imageResId
}
