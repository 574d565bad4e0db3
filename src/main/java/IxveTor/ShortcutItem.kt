/*
 * Holds one shortcut's display and launch data; extraFlags defaults to null.
 */
package IxveTor

data class ShortcutItem(
    val label: String,
    val imageUrl: String,
    val timeLimit: Int,
    val target: String,
    val launchMode: String,
    val extraFlags: Map<String, String>? = null
)
