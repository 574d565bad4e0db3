/*
 * Gathers a request's data, target, size, placeholder, cache policies and transformations, then
 * build turns them into one Coil request. Data and transformations are held in the builder and
 * only handed to Coil's builder in build. The other settings go straight to Coil's builder as they
 * are called.
 */
package app.image.request

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.CachePolicy
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import coil.request.ImageRequest as CoilRequest

/** Builds the Coil requests that app.image.ImageLoader runs, in the forms the callers write. */
object ImageRequest {

    class Builder(context: Context) {
        private val builder = CoilRequest.Builder(context)
        /**
         * Keeps insertion order and drops a transformation equal to one already added, so repeated
         * calls do not apply it twice.
         */
        private val transforms = LinkedHashSet<Transformation>()

        /** What to load: a URL, Uri, File, resource id, ByteArray, Bitmap, ... */
        var data: Any? = null
        /**
         * Reads back data only when it is a String, so after source with a Uri or File this
         * returns null. Setting it replaces whatever data held.
         */
        var url: String?
            get() = data as? String
            set(value) { data = value }

        fun source(value: Any?) = apply { data = value }

        fun target(view: ImageView) = apply { builder.target(view) }

        fun into(view: ImageView) = target(view)

        fun transform(transformation: Transformation) = apply { transforms += transformation }

        fun transformations(vararg transformation: Transformation) = apply { transforms += transformation }

        /**
         * Adds a circle crop only when enable is true. false removes nothing that was added
         * before.
         */
        fun circle(enable: Boolean) = apply { if (enable) transforms += CircleCropTransformation() }

        fun resize(width: Int, height: Int) = apply { builder.size(width, height) }

        fun placeholder(@DrawableRes resId: Int) = apply { builder.placeholder(resId) }

        fun memoryCacheKey(enable: Boolean) = apply { builder.memoryCachePolicy(policy(enable)) }

        /**
         * Sets the memory and disk cache policies together, both enabled or both disabled.
         */
        fun setCacheable(enable: Boolean) = apply {
            builder.memoryCachePolicy(policy(enable)).diskCachePolicy(policy(enable))
        }

        /**
         * Data and the ordered transformation list are applied here, so source, url and transform
         * may be called in any order before build.
         */
        fun build(): CoilRequest = builder.data(data).transformations(transforms.toList()).build()

        private fun policy(enable: Boolean) = if (enable) CachePolicy.ENABLED else CachePolicy.DISABLED
    }
}
