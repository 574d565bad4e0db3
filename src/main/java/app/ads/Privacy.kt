/*
 * Reads a stored privacy-acceptance flag, true when unset, and resets it to false.
 */
package app.ads

import app.settings.SettingsProvider
import app.util.StringDecoder

val privacyKey = StringDecoder.decode("", "")

fun isPrivacyAccepted(): Boolean {
    return SettingsProvider.get().getBoolean(privacyKey,true)
}

fun resetPrivacyAccepted() {
    SettingsProvider.get().putBoolean(privacyKey,false)
}
