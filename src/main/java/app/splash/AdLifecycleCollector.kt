/*
 * Shows the splash ad once the activity reaches a lifecycle state that depends on the channel: it
 * fades in the ad container, starts the ad controller, then hands the container to the presenter.
 */
package app.splash

import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ad.cache.AdPresenter
import com.app.mobile.ui.core.TaskDialogs
import app.util.StringDecoder as Strings

suspend fun SplashActivity.collectAdLifecycle(adPresenter: AdPresenter) {
    // The channel decides from which lifecycle state on the ad is shown
    val state = when (TaskDialogs.getChannelName()) {
        Strings.decode("", "") -> Lifecycle.State.CREATED
        else -> Lifecycle.State.STARTED
    }

    // The block reruns on each re-entry to the state and is cancelled on leaving it, and the call
    // suspends the caller until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(state) {
        ViewCompat.animate(viewBinding.adContainer).alpha(1f).setDuration(400).start()
        adController.start()

        adPresenter.showAd(
            this@collectAdLifecycle,
            viewBinding.adContainer,
            this@collectAdLifecycle
        )
    }
}
