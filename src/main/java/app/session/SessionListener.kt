package app.session

/** Told by the analytics tracker when its session is renewed or has run out. */
interface SessionListener {
    fun onSessionExpired()
    fun onSessionRefreshed()
}
