package app.quiz

/** The badge a home tab carries: none, "hot" or "new". */
enum class MessageItem {
    NORMAL,
    HOT,
    NEW,
}
