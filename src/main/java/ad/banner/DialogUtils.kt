/*
 * Shows a reward dialog on a fragment manager under a tag that StringDecoder builds from two
 * strings; show only forwards to showDialog.
 */
package ad.banner

import androidx.fragment.app.FragmentManager
import app.reward.dialog.RewardDialogBase
import app.util.StringDecoder

object DialogUtils {
    fun showDialog(
        tag: String,
        message: String,
        manager: FragmentManager,
        firstMessage: String,
        secondMessage: String,
        rewardManager: RewardDialogBase<*>,
        dialogManager: FragmentManager
    ) {

        // The dialog goes onto dialogManager, with firstMessage and secondMessage decoded to form
        // its tag.
        rewardManager.show(
            dialogManager,
            StringDecoder.decode(firstMessage, secondMessage)
        )
    }

    /**
     * Expression-bodied alias with the same parameter order.
     */
    fun show(
        tag: String, message: String, manager: FragmentManager, firstMessage: String, secondMessage: String,
        rewardManager: RewardDialogBase<*>, dialogManager: FragmentManager
    ) = showDialog(tag, message, manager, firstMessage, secondMessage, rewardManager, dialogManager)
}
