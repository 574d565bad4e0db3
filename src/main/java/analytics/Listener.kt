package analytics

/** Told when the analytics tracker has been set up. */
interface Listener {
    fun onReady()
}
