package views

/** Target that callers pass with an ErrorReporter message. */
object ReportTarget
