package app.logging

/** Tag that callers pass with an ErrorReporter message. */
object ReportTag
