// Stand-in for PictureSelector (com.luck.picture.lib.basic.PictureSelector, here picker.MediaSelector): the
// activity that picks media.
package picker

import androidx.fragment.app.FragmentActivity

class MediaSelector private constructor(val activity: FragmentActivity) {
    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity) = MediaSelector(activity)
    }
}
