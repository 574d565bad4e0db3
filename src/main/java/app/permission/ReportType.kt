package app.permission

/** What an ErrorReporter/ToastHelper message reports: a plain message or a copy to the clipboard. */
enum class ReportType { DEFAULT, COPY }
