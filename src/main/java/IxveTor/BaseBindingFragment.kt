/*
 * Base fragment that creates its view binding in onCreateView through the subclass's
 * inflateBinding and then calls setupViews from onViewCreated. When isTrackingEnabled is true, the
 * subclass's screen name is reported to EventReporter on view creation, on resume and on pause,
 * and the pause report carries the time the fragment was resumed. Dialog calls go to the host only
 * when it is a BaseHintActivity, and each resume sets or clears the secure window flag from
 * FeatureFlags.
 */
package IxveTor

import ads.action.EventReporter
import app.permission.FeatureFlags
import app.util.StringDecoder
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    /**
     * The getter gets a different JVM name so it does not clash with the explicit getBinding
     * below. Because the property is lateinit, reading it before onCreateView has run throws.
     */
    @get:JvmName("bindingValue")
    lateinit var binding: VB

    fun getBinding() = binding

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun setupViews()

    abstract fun getScreenName(): String

    /**
     * Set in onResume and read in onPause to work out how long the screen was resumed. It stays 0
     * until the first resume.
     */
    var resumeTimestamp: Long = 0

    /**
     * This uses the nullable activity, so it does nothing when the fragment is detached. The show
     * methods use requireActivity and throw in that case.
     */
    fun dismissLoadingDialog() {
        val hostActivity = activity
        if (hostActivity is BaseHintActivity) {
            hostActivity.dismissLoadingDialog()
        }
    }

    fun notifyHostSecond() = dismissLoadingDialog()

    fun showHintDialog() {
        val hostActivity = requireActivity()
        if (hostActivity is BaseHintActivity) {
            hostActivity.showHintDialog()
        }
    }

    fun dismissHintDialog() {
        val hostActivity = activity
        if (hostActivity is BaseHintActivity) {
            hostActivity.dismissHintDialog()
        }
    }

    fun showHintRes(hintTextRes: Int) {
        val hostActivity = requireActivity()
        if (hostActivity is BaseHintActivity) {
            hostActivity.showLoadingFromResource(hintTextRes, requireActivity().supportFragmentManager)
        }
    }

    fun showHintText(hintText: String = "") {
        val hostActivity = requireActivity()
        if (hostActivity is BaseHintActivity) {
            hostActivity.showLoadingIn(hintText, requireActivity().supportFragmentManager)
        }
    }

    open fun isTrackingEnabled(): Boolean {
        return true
    }

    open fun onViewBound() {}

    fun hideKeyboard() {
        // The window token comes from binding.root, so this is skipped until onCreateView has set
        // the binding. It also does nothing while no context is attached.
        if (this::binding.isInitialized) {
            context?.let {
                val imm = it.getSystemService(StringDecoder.decode("", "")) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.root.windowToken, 2)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isTrackingEnabled()) {
            EventReporter.reportViewCreated(getScreenName() + StringDecoder.decode("", ""))
        }
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Blocks screenshots and screen recording while the flag is on
        if (FeatureFlags.enabled) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        resumeTimestamp = SystemClock.elapsedRealtime()
        if (isTrackingEnabled()) {
            EventReporter.reportResume(getScreenName() + StringDecoder.decode("", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        if (isTrackingEnabled()) {
            // Both timestamps come from elapsedRealtime, so a resume at 10000 ms and a pause at
            // 13500 ms report 3500 ms.
            val duration = SystemClock.elapsedRealtime() - resumeTimestamp
            EventReporter.reportPause(getScreenName() + StringDecoder.decode("", ""), duration)
        }
    }

    open fun isDialogStyle(): Boolean {
        return false
    }
}
