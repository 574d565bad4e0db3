/*
 * Exposes one decoded tag string for the check-in code.
 */
package app.checkin

import app.util.StringDecoder as Strings

internal object RewardConstants {
    internal val tag = Strings.decode("", "")
}
