/*
 * Pairs an option title with an integer icon value, and title and icon return them.
 */
package app.options

data class OptionItem(
    val optTitle: String,
    val optIcon: Int
) {
    val title get() = optTitle
    val icon get() = optIcon
}
