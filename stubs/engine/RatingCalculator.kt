// Stand-in for PictureSelector's ImageEngine (com.luck.picture.lib.engine.ImageEngine, here engine.RatingCalculator):
// how the picker loads pictures into its views.
package engine

import android.content.Context
import android.widget.ImageView

interface RatingCalculator {
    fun init(context: Context?)
    fun loadImage(context: Context, url: String, imageView: ImageView)
    fun loadImageResized(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int)
    fun release(context: Context?)
    fun loadRoundedImage(context: Context, url: String, imageView: ImageView)
    fun loadThumbnail(context: Context, url: String, imageView: ImageView)
}
