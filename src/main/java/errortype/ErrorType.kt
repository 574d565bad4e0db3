package errortype

/** Type of the error that an ErrorReporter message reports. */
enum class ErrorType { DEFAULT }
