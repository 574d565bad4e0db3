// Stands in for GuideView's com.binioter.guideview.Guide: a dim layer over the screen with holes at the targets and the components beside them; a tap dismisses it.
package com.binioter.guideview

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

class Guide internal constructor(private val config: GuideBuilder) {
    private var layer: Layer? = null

    fun show(activity: Activity, parent: ViewGroup? = null) {
        if (layer != null) return
        val root = parent ?: activity.window.decorView as ViewGroup
        layer = Layer(activity).also { root.addView(it, ViewGroup.LayoutParams(-1, -1)) }
        config.listener?.onShown()
    }

    fun dismiss() {
        val l = layer ?: return
        (l.parent as? ViewGroup)?.removeView(l)
        layer = null
        config.listener?.onDismiss()
    }

    private inner class Layer(context: Context) : FrameLayout(context) {
        private val dim = Paint().apply { color = Color.argb(config.alpha, 0, 0, 0) }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private val holes get() = config.targets.map { v ->
            val at = IntArray(2).also(v::getLocationInWindow)
            val me = IntArray(2).also(::getLocationInWindow)
            val p = config.padding
            Rect(at[0] - me[0] - p, at[1] - me[1] - p, at[0] - me[0] + v.width + p, at[1] - me[1] + v.height + p)
        }

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            config.components.forEach { addView(it.createView(LayoutInflater.from(context)), LayoutParams(-2, -2)) }
            setOnClickListener { dismiss() }
            isClickable = !config.outsideTouchable
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            val r = config.corner.toFloat()
            holes.forEach { canvas.drawRoundRect(RectF(it), r, r, clear) }
        }

        // Anchors 1..5 put a component left of, above, right of, below or over the first target; the offsets are dp.
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            val hole = holes.firstOrNull() ?: return
            val dp = resources.displayMetrics.density
            config.components.forEachIndexed { i, c ->
                val v = getChildAt(i)
                // getGravity is never read here, so on the cross axis a component lines up with
                // the hole's left or top edge; GuideView uses the gravity to align it along that
                // side.
                val x = when (c.getAnchor()) { 1 -> hole.left - v.width; 3 -> hole.right; else -> hole.left }
                val y = when (c.getAnchor()) { 2 -> hole.top - v.height; 4 -> hole.bottom; else -> hole.top }
                val left = x + (c.getXOffset() * dp).toInt()
                val top = y + (c.getYOffset() * dp).toInt()
                v.layout(left, top, left + v.width, top + v.height)
            }
        }
    }
}
