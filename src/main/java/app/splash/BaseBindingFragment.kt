/*
 * Base for view-binding dialog fragments in the launch flow that share one activity-scoped
 * SplashViewModel. showLoading and showError report an event and then write a LaunchState to the
 * model's stateFlow. checkConnection gates the delayed view reveal, and two helpers open web pages
 * from string-resource URLs.
 */
package app.splash

import IxveTor.BaseBindingDialogFragment
import ads.action.EventReporter
import app.analytics.AnalyticsTracker
import envcheck.DeviceInfoSource
import app.launch.LaunchState
import app.launch.SplashViewModel
import app.permission.showView
import app.util.StringDecoder
import app.webpage.WebViewActivity
import neo.android.ctscroge.tjb.R
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseBindingFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    override fun getScreenName() = StringDecoder.decode("", "")

    /**
     * Scoped to the host activity's store, so every fragment in the same activity gets the same
     * SplashViewModel; first use needs an attached fragment, since requireActivity throws
     * otherwise.
     */
    val sharedViewModelLazy = createViewModelLazy(
        SplashViewModel::class, { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * Only when the network check passes, waits delayMillis (500 by default) and then calls
     * showView; lifecycleScope cancels the wait if the fragment's lifecycle is destroyed.
     */
    fun hideAfterDelay(lottieView: View, delayMillis: Long = 500) {
        if (checkConnection()) {
            lifecycleScope.launch {
                delay(delayMillis)
                lottieView.showView()
            }
        }
    }

    val sharedViewModel by sharedViewModelLazy

    /**
     * Reports an analytics event on every call, even when the result is false.
     */
    fun checkConnection(): Boolean {
        AnalyticsTracker.getInstance().reportConnectionCheck()
        return DeviceInfoSource.isNetworkAvailable()
    }

    open fun showLoading() {
        EventReporter.instance.recordAndForwardFourth(StringDecoder.decode("", ""))
        // The event is recorded before the state changes; subclasses that override should keep
        // that order.
        sharedViewModel.stateFlow.value = LaunchState.RunningState
    }

    open fun showError() {
        EventReporter.instance.recordAndForwardFourth(StringDecoder.decode("", ""))
        sharedViewModel.stateFlow.value = LaunchState.CompletedState
    }

    fun showFirstDialog() {
        WebViewActivity.start(
            requireContext(),
            getString(R.string.first_page_url)
        )
    }

    fun showSecondDialog() {
        WebViewActivity.start(
            requireContext(),
            getString(R.string.second_page_url)
        )
    }
}
