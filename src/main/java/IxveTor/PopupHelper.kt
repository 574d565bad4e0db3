/*
 * Wraps a PopupWindow built from an inflated layout, which is focusable, closes on an outside
 * touch and uses this helper as its dismiss listener. Each show method does nothing while the
 * popup is already showing, and the drop-down variants first shrink a full-height popup to the
 * space below the anchor. dimBackground lowers the host activity window's alpha and onDismiss puts
 * it back to 1. The context is held weakly, so both steps are skipped once it is gone or is not an
 * Activity.
 */
package IxveTor

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import java.lang.ref.WeakReference

class PopupHelper(context: Context, width:Int, heigth:Int, layoutId: Int) :
    ValueAnimator.AnimatorUpdateListener, PopupWindow.OnDismissListener {

    private val contextRef = WeakReference(context)
    private val context get() = contextRef.get()

    val contentView: View = LayoutInflater.from(context).inflate(layoutId, null)
    val popupWindow: PopupWindow = PopupWindow(contentView, width, heigth)

    init {

        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener(this)
    }

    fun dismiss() {
        if(popupWindow.isShowing)
            popupWindow.dismiss()
    }

    /**
     * Only a MATCH_PARENT height (FILL_PARENT has the same value) is changed. On a 2000 px screen
     * with an anchor whose visible bottom is at 600 px, the height becomes 1400 px, while fixed
     * and wrap heights stay as set.
     */
    fun fitHeightBelow(view: View) {
        if(popupWindow.height==ViewGroup.LayoutParams.MATCH_PARENT
            ||popupWindow.height==ViewGroup.LayoutParams.FILL_PARENT) {
            val p = Rect()
            view.getGlobalVisibleRect(p)
            val screenSize = view.resources.displayMetrics.heightPixels
            popupWindow.height = screenSize - p.bottom

        }
    }

    fun dimBackground() {

        try {

            (context as? Activity)?.run {

                val attributes = window.attributes
                attributes.alpha = 0.4f
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = attributes

            }
        } catch (e: Exception) {
        }
    }

    fun showAtCenter(parent: View, width: Int, height: Int) {

        if (!popupWindow.isShowing) {
            // The width and height arguments are passed on as x and y offsets from the gravity
            // point, not as a size.
            popupWindow.setBackgroundDrawable(null)
            popupWindow.showAtLocation(parent, Gravity.CENTER, width, height)
        }
    }

    fun showAtTop(parent: View, width: Int, height: Int) {

        if (!popupWindow.isShowing) {
            popupWindow.setBackgroundDrawable(null)
            popupWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL or Gravity.TOP, width, height)
        }
    }

    fun showAsDropDown(parent: View) {

        if (!popupWindow.isShowing) {
            fitHeightBelow(parent)
            popupWindow.showAsDropDown(parent)
        }
    }

    fun showAsDropDownWithOffset(parent: View, width: Int, height: Int) {

        if (!popupWindow.isShowing) {
            fitHeightBelow(parent)
            popupWindow.showAsDropDown(parent, width, height)
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {}

    override fun onDismiss() {
        try {
            (context as? Activity)?.run {
                val attributes = window.attributes
                attributes.alpha = 1f
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = attributes
            }
        } catch (e: Exception) {
        }
    }
}
