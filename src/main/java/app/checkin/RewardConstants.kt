package app.checkin

import app.util.Strings

internal object RewardConstants {
    internal val tag = Strings.decode("", "")
}
