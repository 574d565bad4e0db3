/*
 * Lets an image view be dragged inside its parent and, on release, glides it to the nearer left or
 * right edge. onTouchEvent records the raw touch point and the parent's size on down. On move it
 * shifts x and y by each raw delta, clamped to the parent, and on up it calls snapToEdge unless
 * the view already sits at a side edge. Through isAtEdge, the dragging flag and the position
 * decide whether the base class receives the event, so clicks are handled only when the view rests
 * at a side edge and no drag is underway.
 */
package app.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.util.StringDecoder as Strings
import kotlin.math.sqrt

class DraggableImageView : androidx.appcompat.widget.AppCompatImageView {

  private var lastRawX = 0
  private var lastRawY = 0
  private var dragging = false // 用户拖动时可能点击位置变化，但仍会响应点击事件，所以需要避免
  private var parentHeight = 0
  private var parentWidth = 0

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  /**
   * Compares floats exactly, so only positions equal to 0 or parentWidth - width count.
   */
  private fun isAtEdge(): Boolean {
    return !dragging && (x == 0f || x == (parentWidth - width).toFloat())
  }

  /**
   * rawX is a screen coordinate checked against half the parent width, so with parentWidth 1080 a
   * release at rawX 600 goes right. The right branch moves x by parentWidth - width - x, which
   * ends at parentWidth - width.
   */
  private fun snapToEdge(rawX: Int) {
    if (rawX >= parentWidth / 2) {
      // 靠近父容器右侧
      animate()
        .setInterpolator(DecelerateInterpolator())
        .setDuration(500)
        .xBy(parentWidth - width - x)
        .start()
    } else {
      // 靠近父容器左侧
      val animation = ObjectAnimator.ofFloat(this, Strings.d("", ""), x, 0f)
      animation.interpolator = DecelerateInterpolator()
      animation.duration = 500 // 动画时长，单位是毫秒
      animation.start()
    }
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event != null) {
      val rawX = event.rawX.toInt()
      val rawY = event.rawY.toInt()
      when (event.action and MotionEvent.ACTION_MASK) {
        MotionEvent.ACTION_DOWN -> {
          isPressed = true
          dragging = false
          // 防止父容器干扰拖动
          parent.requestDisallowInterceptTouchEvent(true)
          lastRawX = rawX
          lastRawY = rawY
          if (parent != null) {
            // Cached on each down; the move branch clamps against these sizes.
            parentHeight = (parent as ViewGroup).height
            parentWidth = (parent as ViewGroup).width
          }
        }
        MotionEvent.ACTION_MOVE -> {
          // The sizes are Ints, so this needs both to be at least 1, meaning the parent has been
          // measured.
          dragging = parentHeight > .2f && parentWidth > .2f
          if (dragging) {
            val dx = rawX - lastRawX
            val dy = rawY - lastRawY
            // Only a zero result is used; for example dx 3 and dy 4 give 5, which keeps the drag
            // active.
            val distance = sqrt(dx * dx + dy * dy.toDouble()).toInt()
            if (distance == 0) dragging = false
            if (dragging) {
              // Clamps x into 0..parentWidth - width; with parentWidth 1080, width 200 and x + dx
              // = 950, x becomes 880.
              val tx = (x + dx).let {
                if (it < 0f) 0f else {
                  if (it > parentWidth - width) {
                    (parentWidth - width).toFloat()
                  } else it
                }
              }
              // Tests the bottom edge, y + dy + height, against parentHeight; on overflow y
              // becomes parentHeight - height.
              val ty = (y + dy).let {
                if (it < 0f) 0f else {
                  if ((it + height) > parentHeight) {
                    (parentHeight - height).toFloat()
                  } else it
                }
              }
              x = tx
              y = ty
              // Updated only after an applied move, so the next delta is measured from the last
              // position used.
              lastRawX = rawX
              lastRawY = rawY
            }
          }
        }
        MotionEvent.ACTION_UP -> {
          // A view already at an edge keeps its pressed state and is not animated.
          if (!isAtEdge()) {
            isPressed = false
            snapToEdge(rawX)
          }
        }
      }
    }
    // 避免两个点击事件一起响应
    return if (isAtEdge()) {
      // The base class gets the event only at an edge; otherwise the event is consumed by
      // returning true.
      if (super.onTouchEvent(event)) {
        true
      } else false
    } else true
  }

}
