package app.strategy

import app.build.BuildFlags

/** The consent dialog's strategy: a tap outside its links, or its plain accept button, accepts only while the ad features are on. */
object Strategy {
    fun isDismissAllowed(): Boolean = BuildFlags.isEnabled()
}
