/*
 * Displays a full-screen dialog dimmed to 0.9 whose progress bar climbs to 100 and wraps to 0
 * until paused. A main-thread Handler owns the timing: onResume posts the first what=1 message,
 * each handled message posts the next after 30 ms, and onPause removes the pending one. Cancelling
 * is off at first unless the constructor allows it, and is switched on for good once the bar
 * wraps.
 */
package app.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import IxveTor.BaseBindingDialogFragment
import databinding.DialogProgressBinding
import app.util.StringDecoder as Strings

class ProgressDialog(private val cancelable: Boolean = false) :
    BaseBindingDialogFragment<DialogProgressBinding>() {

    /**
     * Runs on the main looper because it writes to the binding's progress bar.
     */
    inner class ProgressDialogHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Basic progress increment
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress += 1 // Increment progress by one step
            } else {
                // Once the bar is full, start over and let the user dismiss the dialog
                binding.progressBar.progress = 0
                setCancelOnTouchOutside(true)
                setCancelable(true)
            }

            // Schedule next progress update
            sendEmptyMessageDelayed(1, 30)
        }
    }
    val progressHandler by lazy { ProgressDialogHandler() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogProgressBinding {
        val layoutInflater = requireContext().getSystemService(Strings.decode("", "")) as LayoutInflater
        return DialogProgressBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews() {
        setCancelOnTouchOutside(false)
        setCancelable(cancelable)
    }

    override fun onPause() {
        super.onPause()
        // Without this the loop would keep posting while the fragment is paused.
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()


        progressHandler.sendEmptyMessage(1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Detaches this instance if it is already added, then shows it again; exceptions from
            // either step are swallowed, leaving the dialog unshown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            // Failures while showing are ignored
        }
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun shouldTrackEvents(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        return Strings.decode("", "")
    }
}
