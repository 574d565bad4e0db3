// Stand-in for PictureSelector's PictureSelectionModel (here picker.MediaSelectionModel): one pick of the given
// kind (1 pictures, otherwise any file), made with the system's document picker.
package picker

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import pickresult.OnResultCallback

class MediaSelectionModel(private val selector: MediaSelector, chooseMode: Int) {

    val config = PictureSelectionConfig(chooseMode)

    fun selectionMode(mode: Int) = apply { config.selectionMode = mode }

    fun forResult(callback: OnResultCallback<LocalMedia?>) {
        var launcher: ActivityResultLauncher<String>? = null
        launcher = selector.activity.activityResultRegistry.register(
            "media_pick_" + System.nanoTime(), ActivityResultContracts.GetContent()
        ) { uri ->
            launcher?.unregister()
            if (uri == null) callback.onCancel() else callback.onResult(arrayListOf(LocalMedia(uri.toString())))
        }
        launcher.launch(if (config.chooseMode == 1) "image/*" else "*/*")
    }
}
