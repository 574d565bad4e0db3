/*
 * Supplies a new SpinnerDialog each time it is invoked.
 */
package app.ads

import app.dialog.SpinnerDialog

private object DialogFactory : () -> SpinnerDialog {
    override fun invoke(): SpinnerDialog = SpinnerDialog()
}
