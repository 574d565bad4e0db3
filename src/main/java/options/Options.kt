package options

/** Per-request options; [tag] is attached to the HTTP request when given. */
class Options(val tag: Any?)
