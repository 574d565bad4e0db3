/*
 * Shows a full-screen, dimmed dialog that starts a sound in initViews and animates a progress bar
 * in a repeating loop. onResume sends the first message to a handler on the main looper. Each
 * handled message moves the bar and sends another after 30 ms, until onPause removes the queued
 * one. Cancelling stays off while cancelable is false, until the bar wraps from 100 back to 0.
 */
package app.dialog

import databinding.SoundProgressDialogBinding
import IxveTor.BaseBindingDialogFragment
import app.sound.SoundPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R

class SoundProgressDialogFragment(private val cancelable: Boolean = false) : BaseBindingDialogFragment<SoundProgressDialogBinding>() {

    val handler by lazy { ProgressHandler() }

    override fun getScreenName() = Strings.decode("", "")

    override fun getDimAmount() = 0.9f

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        setCancelOnTouchOutside(false)
        isCancelable = cancelable
        SoundPlayer.play(R.raw.sound_progress_dialog_sound)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SoundProgressDialogBinding.inflate(requireContext().getSystemService(Strings.decode("", "")) as LayoutInflater, container, false)

    override fun onPause() {
        super.onPause()
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the loop at whatever value the bar held when paused, so progress continues
        // rather than starting over.
        handler.sendEmptyMessage(1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    override fun shouldTrackEvents() = false

    // Advances the bar every 30 ms; once full it restarts and the dialog becomes cancelable.
    inner class ProgressHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            // The bar rises one step per tick, 0 to 100 in about 3 s. At 100 it resets to 0 and
            // lifts the cancel lock, and nothing in this class locks it again.
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress++
            } else {
                binding.progressBar.progress = 0
                setCancelOnTouchOutside(true)
                isCancelable = true
            }

            sendEmptyMessageDelayed(1, 30)
        }
    }
}
