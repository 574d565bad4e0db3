// Stands in for GuideView's com.binioter.guideview.GuideBuilder: collects what a Guide shows.
package com.binioter.guideview

import android.view.View

class GuideBuilder {
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    internal val targets = mutableListOf<View>()
    internal val components = mutableListOf<Component>()
    internal var alpha = 150
    internal var padding = 0
    internal var corner = 0
    internal var outsideTouchable = false
    internal var listener: OnVisibilityChangedListener? = null

    /** Target views, left uncovered by the dim layer. */
    fun setTargetViews(vararg views: View?) = apply { targets += views.filterNotNull() }
    /** Dim layer alpha, 0..255. */
    fun setAlpha(value: Int) = apply { alpha = value }
    /** Padding around each target, in px. */
    fun setHighTargetPadding(value: Int) = apply { padding = value }
    /** Corner radius of the uncovered areas, in px. */
    fun setHighTargetCorner(value: Int) = apply { corner = value }
    /** Whether a tap outside the targets passes through instead of dismissing. */
    fun setOutsideTouchable(value: Boolean) = apply { outsideTouchable = value }
    fun BB7iiii330i(value: Boolean) = setOutsideTouchable(value)
    fun setOnVisibilityChangedListener(l: OnVisibilityChangedListener) = apply { listener = l }
    fun addComponent(component: Component) = apply { components += component }
    fun createGuide() = Guide(this)
}
