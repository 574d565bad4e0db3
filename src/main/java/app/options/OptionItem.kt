package app.options

data class OptionItem(
    val optTitle: String,
    val optIcon: Int
)
