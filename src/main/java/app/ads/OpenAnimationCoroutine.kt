/*
 * Runs the dialog's opening as timed steps. Hidden and shown views are swapped first, then the
 * pull and alpha animations start, and the bottom fade starts last. The suspending delays space
 * out these steps.
 */
package app.ads

import android.animation.ObjectAnimator
import app.permission.hideView
import app.permission.showView
import kotlinx.coroutines.delay

/** Swaps the dialog's views in, then starts the opening animations one after another. */
internal suspend fun openAnimationCoroutine(
    dialog: RewardAdDialog2,
    openPullAnim: ObjectAnimator,
    openAlphaAnim: ObjectAnimator,
    bottomAlphaAnim: ObjectAnimator
) {
    // The 100 ms wait comes before any view changes.
    delay(100)
    dialog.binding.hiddenView.hideView()
    dialog.binding.topView.showView()
    dialog.binding.centerView.showView()
    dialog.binding.rewardView.showView()
    dialog.binding.hintView.showView()
    // The views become visible 50 ms before they animate.
    delay(50)
    openPullAnim.start()
    openAlphaAnim.start()
    // This staggers the bottom fade 50 ms after the opening pair.
    delay(50)
    bottomAlphaAnim.start()
}
