package app.ads

object AppState {
    var isStart: Boolean = false
}
