/*
 * Shows a full-screen, undimmed loading dialog with a spinning image, a percentage text and a
 * three-step list that StepAdapter animates. initViews sets the cancel behaviour, writes the
 * progress text, then fills the list and starts the spinner. The items, adapter and progress value
 * are built lazily through their getters.
 */
package app.dialog

import IxveTor.BaseBindingDialogFragment
import databinding.DialogLoadingBinding
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.util.StringDecoder as Strings

class LoadingDialog(
    private val cancelable: Boolean = false
) : BaseBindingDialogFragment<DialogLoadingBinding>() {

    /**
     * Status 2 makes the adapter animate the first step at once, while the other two wait at 1.
     */
    private val itemsLazy by lazy {
        listOf(
            ProgressItem(2, Strings.DECODE("", "")),
            ProgressItem(1, Strings.DECODE("", "")),
            ProgressItem(1, Strings.DECODE("", "")),
        )
    }
    /**
     * Built lazily because requireActivity throws until the fragment is attached.
     */
    private val adapterLazy by lazy {
        StepAdapter(requireActivity())
    }
    private val progressValueLazy by lazy {
        // Falls back to 1332 only when there are no arguments at all; arguments without the key
        // give 0.
        arguments?.getInt(Strings.DECODE("", ""), 0) ?: 1332
    }


    override fun initViews() {
        configureCancelablity()
        updateProgressText()
        initListView()
    }

    private fun configureCancelablity() {
        setCancelOnTouchOutside(false)
        setCancelable(cancelable)
    }

    private fun updateProgressText() {
        // Divides by 100, so a value of 1332 shows as 13.32.
        binding.percent.text = (getProgressValue() / 100f).toString()
    }

    private fun initListView() {
        getAdapter().updateItems(getItems(), true)
        binding.list.adapter = getAdapter()
        startSpin(binding.spinner)

    }


    /**
     * Spins the image without end, one linear 0-to-360 turn per second, on the property named by
     * the decoded string.
     */
    fun startSpin(image: ImageView) {
        val animator = ObjectAnimator.ofFloat(image, Strings.DECODE("", ""), 0f, 360f)
        animator.duration = 1000L
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
    }

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0f
    override fun shouldTrackEvents(): Boolean = false
    override fun getScreenName(): String = Strings.DECODE("", "")

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogLoadingBinding {
        // Inflates with the system service looked up by the decoded name, and the cast throws if
        // that service is not a LayoutInflater.
        return DialogLoadingBinding.inflate(
            requireContext().getSystemService(
                Strings.DECODE("", "")
            ) as LayoutInflater,
            container,
            false
        )
    }


    fun getItems(): List<ProgressItem> {
        return itemsLazy
    }

    fun getAdapter(): StepAdapter {
        return adapterLazy
    }

    fun getProgressValue(): Int {
        return progressValueLazy
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Remove this dialog first in case it is already added
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {

        }
    }
}
