/*
 * Shows a non-dimmed, wrap-width dialog that displays a text hint, falling back to a resource
 * default when given an empty one. Hint changes go through the property setter, which defers the
 * view update until the fragment is resumed. initViews copies the current hint when the views are
 * built, so a hint set before showing still appears.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseBindingDialogFragment
import app.binding.HintDialogBinding
import app.permission.AppContextHolder
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R

class HintDialog(
    val cancelable:Boolean=true
) : BaseBindingDialogFragment<HintDialogBinding>() {
    /**
     * Evaluated at construction; throws if AppContextHolder.context is still null.
     */
    private val defaultHint = AppContextHolder.context!!.getString(R.string.default_hint)
    var hint = defaultHint
        set(value) {
            field = value.ifEmpty { defaultHint }
            lifecycleScope.launchWhenResumed {
                binding.hintView.text = field
            }
        }

    /**
     * Renamed on the JVM because the hint property's generated setter already has the signature
     * setHint(String).
     */
    @JvmName("setHintText")
    fun setHint(text: String) { hint = text }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HintDialogBinding.inflate(requireContext().getSystemService(Strings.decode("", "")) as LayoutInflater, container, false)

    override fun initViews() {
        cancelOnTouchOutside = false
        isCancelable = cancelable
        binding.hintView.text = hint
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    override fun getWindowWidth() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getWindowHeight() = resources.getDimension(R.dimen.hint_dialog_height).toInt()

    override fun shouldTrackEvents() = false

    override fun getDimAmount() = 0f

    override fun getScreenName() = Strings.decode("", "")
}
