package app.image

import android.content.Context
import coil.Coil
import coil.ComponentRegistry
import coil.request.ImageRequest
import coil.request.ImageResult

/**
 * The app's image loader: one Coil loader behind the names the callers use
 * (ImageLoader.with/get, ImageLoaders, ImageLoaderProvider, ImageRequestManager).
 */
class ImageLoader(val loader: coil.ImageLoader) {

    fun enqueue(request: ImageRequest) {
        loader.enqueue(request)
    }

    fun load(request: ImageRequest) = enqueue(request)

    suspend fun execute(request: ImageRequest): ImageResult = loader.execute(request)

    class Builder(context: Context) {
        private val builder = coil.ImageLoader.Builder(context)

        /** Decoders and other parts that the built loader adds to Coil's own. */
        var components: ComponentRegistry? = null
        var transformOptions: ComponentRegistry?
            get() = components
            set(value) { components = value }

        fun crossfade(enable: Boolean) = apply { builder.crossfade(enable) }

        fun build(): ImageLoader {
            components?.let { builder.components(it) }
            return ImageLoader(builder.build())
        }
    }

    companion object {
        /** The application's shared loader (Coil's, made by the Application when it is an ImageLoaderFactory). */
        fun get(context: Context) = ImageLoader(Coil.imageLoader(context))

        fun with(context: Context) = get(context)
    }
}
