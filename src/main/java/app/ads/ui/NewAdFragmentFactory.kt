/*
 * Singleton factory lambda returning a new SpinnerDialog on every call.
 */
package app.ads.ui

import app.dialog.SpinnerDialog

object NewAdFragmentFactory : () -> SpinnerDialog {

    override fun invoke(): SpinnerDialog {
        return SpinnerDialog()
    }
}
