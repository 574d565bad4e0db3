package app.quiz

class AllowEntry(
    val pkName: String,
    val pos: Int
)
