/*
 * Shows a full-screen dialog dimmed to 0.9 with a progress bar that loops without end. A Handler
 * on the main thread drives it by posting itself a new message every 30 ms. onResume starts the
 * loop and onPause stops it, so the bar moves only while the fragment is resumed. The dialog
 * starts non-cancelable unless the constructor flag allows it, and becomes cancelable once the bar
 * first fills.
 */
package app.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import IxveTor.BaseBindingDialogFragment
import databinding.DialogBlurProgressBinding
import app.util.StringDecoder as Strings

class BlurProgressDialog(private val cancelable: Boolean = false) : BaseBindingDialogFragment<DialogBlurProgressBinding>() {

    /**
     * Bound to the main looper so handleMessage can write to the binding's views; each handled
     * what=1 message moves the bar one step and posts the next one.
     */
    inner class BlurProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
                // Starting from 0, 100 messages spaced at least 30 ms apart take the bar to 100 in
                // about 3 s or more; the 101st resets it to 0, and from then on the dialog can be
                // dismissed, since nothing turns cancelling off again.
                if (binding.progressBar.progress < 100) {
                    binding.progressBar.progress += 1 // Increment the progress by one step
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


    /**
     * Created on first access, which is the first onResume.
     */
    val progressHandler by lazy { BlurProgressHandler() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBlurProgressBinding {
        val layoutInflater = requireContext().getSystemService(Strings.decode("", "")) as LayoutInflater
        return DialogBlurProgressBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews() {
        setCancelOnTouchOutside(false)
        setCancelable(cancelable)
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending what=1 message so the loop stops posting while paused; onResume
        // restarts it.
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()


        progressHandler.sendEmptyMessage(1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Remove this dialog if it was already added
            val transaction = manager.beginTransaction()
            // Detaches this instance if it is already added before showing it again; any exception
            // from either step is swallowed, and the dialog then stays hidden.
            transaction.remove(this).commit()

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
