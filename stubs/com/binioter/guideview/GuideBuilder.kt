// Stands in for GuideView's com.binioter.guideview.GuideBuilder (its obfuscated setter names are the callers'): collects what a Guide shows.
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
    fun BBiii2468ii(vararg views: View?) = apply { targets += views.filterNotNull() }
    /** Dim layer alpha, 0..255. */
    fun B290ff3Bfff(value: Int) = apply { alpha = value }
    /** Padding around each target, in px. */
    fun B5vvv78vvB(value: Int) = apply { padding = value }
    /** Corner radius of the uncovered areas, in px. */
    fun B7973jjBjjj(value: Int) = apply { corner = value }
    /** Whether a tap outside the targets passes through instead of dismissing. */
    fun BB716lllll2(value: Boolean) = apply { outsideTouchable = value }
    fun BB7iiii330i(value: Boolean) = BB716lllll2(value)
    fun setOnVisibilityChangedListener(l: OnVisibilityChangedListener) = apply { listener = l }
    fun BB6657zzzzz(l: OnVisibilityChangedListener) = setOnVisibilityChangedListener(l)
    fun B114ee6eeeB(component: Component) = apply { components += component }
    fun createGuide() = Guide(this)
    fun B134r6rrrBr() = createGuide()
}
