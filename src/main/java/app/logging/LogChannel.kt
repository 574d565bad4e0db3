package app.logging

/** Channel that an ErrorReporter message is logged on. */
enum class LogChannel { DEFAULT }
