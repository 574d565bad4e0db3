package options

/** The default options that callers pass with an ErrorReporter message. */
object DefaultReportOptions
