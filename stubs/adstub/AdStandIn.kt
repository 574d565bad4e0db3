// Shared by the ad SDK stand-ins under stubs/com: main-thread answers and the placeholder that stands for a served ad.
package adstub

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

private val main by lazy { Handler(Looper.getMainLooper()) }

/** Runs [block] on the main thread, as the SDKs answer their listeners. */
internal fun onMain(delayMs: Long = 0, block: () -> Unit) {
    main.postDelayed(block, delayMs)
}

/** A plain view saying "Ad"; [shown] runs when it first reaches a window, [clicked] on every click. */
internal fun placeholder(context: Context, shown: () -> Unit = {}, clicked: () -> Unit = {}): TextView =
    TextView(context).apply {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        minHeight = 120
        setOnClickListener { clicked() }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                shown()
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

/** How long a splash placeholder stays before the SDK reports it dismissed. */
internal const val SPLASH_MS = 5000L
