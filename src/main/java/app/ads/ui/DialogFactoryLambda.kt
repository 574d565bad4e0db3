/*
 * Supplies a fresh SpinnerDialog each time it is invoked.
 */
package app.ads.ui

import app.dialog.SpinnerDialog

internal val dialogFactoryLambda: () -> SpinnerDialog = { SpinnerDialog() }
