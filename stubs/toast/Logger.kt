// Stands in for the toast library (Toaster): shows text toasts on the main thread, placed by its ToastConfig.
package toast

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.provider.ContextHolder
import toaststyle.ToastConfig

object Logger {
    private var config = ToastConfig()
    private val main = Handler(Looper.getMainLooper())
    private var application: Context? = null
    private val context get() = application ?: ContextHolder.getInstance().requireContext()

    /** Gives the library the application its toasts show in. */
    fun init(application: Application) {
        this.application = application
    }

    fun setConfig(config: ToastConfig) {
        this.config = config
    }

    fun setGravity(gravity: Int) {
        config.gravity = gravity
    }

    fun setGravityWithOffset(gravity: Int, xOffset: Int, yOffset: Int, horizontalMargin: Float, verticalMargin: Float) {
        config.gravity = gravity
        config.xOffset = xOffset
        config.yOffset = yOffset
        config.horizontalMargin = horizontalMargin
        config.verticalMargin = verticalMargin
    }

    fun showRes(resId: Int) = showText(context.getString(resId))

    /** Shows [text]; an empty text shows nothing. */
    fun showText(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        val style = config
        main.post {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).apply {
                if (style.gravity != 0) setGravity(style.gravity, style.xOffset, style.yOffset)
                setMargin(style.horizontalMargin, style.verticalMargin)
            }.show()
        }
    }
}
