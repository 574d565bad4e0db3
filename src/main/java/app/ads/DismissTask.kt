package app.ads

/** Event posted on the EventBus when the splash reward dialog is skipped and dismissed. */
class DismissTask
