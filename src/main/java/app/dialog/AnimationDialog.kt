/*
 * Shows a full-screen, dimmed dialog that plays a raw animation resource in its animation view.
 * initViews builds its own image manager, picks transform options by platform version, then loads
 * the resource into the view through a request. show removes the dialog from the given manager
 * before showing it, and prints any exception from those calls instead of throwing it.
 */
package app.dialog

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import IxveTor.BaseBindingDialogFragment
import app.databinding.DialogAnimationBinding
import app.image.ImageLoader
import coil.ComponentRegistry as TransformOptions
import app.image.request.ImageRequest as ImageRequestPackage
import app.image.transform.ImageTransform
import app.image.transform.LegacyImageTransform
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R

class AnimationDialog : BaseBindingDialogFragment<DialogAnimationBinding>() {

    override fun getScreenName(): String
        = Strings.StringDecoder.decode(
            bits = "",
            nums = ""
        )

    /**
     * The window behind the dialog is dimmed to 85 percent, and the two size getters below make
     * the dialog fill the screen.
     */
    override fun getDimAmount(): Float
        = 0.85f

    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    public override fun initViews() {
        // Taps outside do not close the dialog, but setCancelable(true) still lets the back button
        // cancel it.
        setCancelOnTouchOutside(false)
        setCancelable(true)
        val context = requireContext()
        val imageManagerBuilder = ImageLoader.Builder(context)
        val transformOptions = TransformOptions.Builder()
        // The transform used for the animation depends on the platform version
        if (Build.VERSION.SDK_INT >= 28) {
            transformOptions.add(ImageTransform.Options())
        } else {
            transformOptions.add(LegacyImageTransform.Transform())
        }
        imageManagerBuilder.transformOptions = transformOptions.build()
        // A new manager is built on every initViews call rather than being shared.
        val imageManager = imageManagerBuilder.build()

        val view = binding.animationView
        val request = ImageRequestPackage.Builder(view.context)
        request.data = R.raw.dialog_animation
        imageManager.load(request.into(view).build())
    }

    public override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = DialogAnimationBinding.inflate(inflater, parent, false)

    override fun shouldTrackEvents() = false

    public override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
