package app.privacy

/** Whether the user has agreed to the privacy policy, as the map service last set it. */
object PrivacyManager {
    @Volatile
    private var agreed = false

    fun setAgreed(value: Boolean) {
        agreed = value
    }
}
