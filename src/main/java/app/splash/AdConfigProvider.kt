/*
 * Supplies a factory that, each time it is invoked, builds a new HintDialogFragment from two
 * decoded strings.
 */
package app.splash

import app.reward.dialog.HintDialogFragment
import app.util.StringDecoder as Strings

object AdConfigProvider : () -> HintDialogFragment {
    override fun invoke() = HintDialogFragment.newInstance(
        Strings.decode("", ""),
        Strings.decode("", "")
    )
}
