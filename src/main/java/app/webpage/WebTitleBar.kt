/*
 * Builds the bar in code as a horizontal LinearLayout: a back arrow, then a one-line centred title
 * that fills the remaining width. Several method names lead to the same two actions, clearing the
 * title or setting it.
 */
package app.webpage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The web pages' title bar: a back arrow that closes the page, and the page's title. */
class WebTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val backView = ImageView(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        // Finishes only when context is an Activity; for any other context the as? cast yields
        // null and the click does nothing.
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val titleView = TextView(context).apply { gravity = Gravity.CENTER; maxLines = 1 }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(backView)
        // Width 0 with weight 1 lets the title take all the width left after the arrow.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Shows the bar with no title yet. */
    fun initToolbar() {
        titleView.text = ""
    }

    fun reset() = initToolbar()

    fun setupToolbar() = initToolbar()

    fun setup() = initToolbar()

    fun resetTitle() = initToolbar()

    fun setTitleText(title: String?) {
        // A null title shows as empty text.
        titleView.text = title.orEmpty()
    }

    fun setTitle(title: String?) = setTitleText(title)
}
