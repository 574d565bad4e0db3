/*
 * Loads network images into views, in plain, resized, rounded and thumbnail forms. Each loading
 * method returns at once when no network is available. Otherwise it builds an image request with
 * the url and target view and hands it to the image loader obtained for that context. The init and
 * release hooks are empty.
 */
package app.network

import app.image.ImageLoader
import app.image.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as CornerRadii
import engine.RatingCalculator
import app.network.NetworkUtils
import android.content.Context
import android.widget.ImageView
import com.app.mobile.ui.core.R

class PictureImageLoader : RatingCalculator {
    override fun init(context: Context?) {
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!NetworkUtils.isNetworkAvailable(context)) return
        val builder = ImageRequestBuilder(context)
        builder.url = url
        val request = builder
            .into(imageView)
            .build()
        ImageLoader.get(context).load(request)
    }

    override fun loadImageResized(
        context: Context?,
        imageView: ImageView?,
        url: String?,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!NetworkUtils.isNetworkAvailable(context)) return
        if (context != null) {
            val builder = ImageRequestBuilder(context)
            // Resizing applies only when both bounds are positive; with 0 by 300, for example, no
            // resize is set.
            if (maxWidth > 0 && maxHeight > 0) {
                builder.resize(maxWidth, maxHeight)
            }
            // Without a view neither url nor target is set, yet the request is still built and
            // loaded.
            if (imageView != null) {
                builder.url = url
                builder.into(imageView)
            }
            val request = builder.build()
            ImageLoader.get(context).load(request)
        }
    }

    override fun release(context: Context?) {
    }

    override fun loadRoundedImage(context: Context, url: String, imageView: ImageView) {
        if (!NetworkUtils.isNetworkAvailable(context)) return
        // Center crop is set on the view; the request resizes to 180 by 180, rounds each corner by
        // 8 and shows a placeholder.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = ImageRequestBuilder(context)
        builder.url = url
        val request = builder
            .transform(CornerRadii(8f,8f,8f,8f))
            .resize(180, 180)
            .placeholder(R.drawable.Ej7660jjEjj)
            .into(imageView)
            .build()
        ImageLoader.get(context).load(request)
    }

    override fun loadThumbnail(context: Context, url: String, imageView: ImageView) {
        if (!NetworkUtils.isNetworkAvailable(context)) return
        // Like the rounded load, but 270 square and without corners.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = ImageRequestBuilder(context)
        builder.url = url
        val request = builder
            .resize(270, 270)
            .placeholder(R.drawable.Ej7660jjEjj)
            .into(imageView)
            .build()
        ImageLoader.get(context).load(request)
    }
}
