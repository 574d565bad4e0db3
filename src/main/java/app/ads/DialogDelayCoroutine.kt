package app.ads

import app.util.StringDecoder
import kotlinx.coroutines.delay

internal suspend fun ResultAdDialogFragment.dialogDelayCoroutine() {
    loadAdOf()
    if (adLoaded) {
        return
    }

    val spinner = createSpinnerDialog()
    spinner.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))

    // Give the ad time to start before falling back to the result dialog.
    delay(5000L)

    if (!adShowStarted) {
        showResultDialog()
    }
}
