package app.permission

/** Kind of a toast that callers pass to ToastHelper; the bare name stands for the default kind. */
enum class ToastType {
    NEUTRAL;

    companion object
}
