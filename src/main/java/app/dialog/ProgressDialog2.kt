/*
 * Shows a full-screen, non-dimmed dialog whose progress bar fills over and over, driven by
 * messages to a main-thread handler. onResume posts the first message and each handled message
 * posts the next, so the loop runs while the dialog is resumed and onPause drops the pending one.
 * initViews plays a sound and applies the constructor's cancelable flag, but once the bar first
 * reaches 100 the handler makes the dialog cancelable regardless.
 */
package app.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import IxveTor.BaseBindingDialogFragment
import databinding.ProgressDialogBinding
import app.sound.SoundPlayer
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R

class ProgressDialog2(
    val cancelable: Boolean = false
) : BaseBindingDialogFragment<ProgressDialogBinding>() {
    // Advances the progress bar every 30 ms; once it is full it starts over and the dialog becomes dismissible.
    inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // From 0 the bar needs 100 ticks of 30 ms, about 3 seconds, then one more tick resets
            // it.
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress = binding.progressBar.progress + 1
            } else {
                binding.progressBar.progress = 0
                cancelOnTouchOutside = true
                isCancelable = true
            }
            sendEmptyMessageDelayed(1, 30)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProgressDialogBinding.inflate(requireContext().getSystemService(Strings.decode("", "")) as LayoutInflater, container, false)

    override fun initViews() {
        cancelOnTouchOutside = false
        isCancelable = cancelable
        SoundPlayer.play(R.raw.progress_sound)
    }

    val handler by lazy { ProgressHandler() }

    override fun onPause() {
        super.onPause()
        // Removing the queued what=1 message stops the self-reposting chain, so the next onResume
        // starts a fresh chain rather than a second one alongside it.
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun shouldTrackEvents() = false

    override fun getDimAmount() = 0f

    override fun getScreenName() = Strings.decode("", "")
}
