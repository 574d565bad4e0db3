/*
 * Sets a typeface from the app's assets when an AppCompatTextView is built, with the same rules as
 * TypefaceLabel. A fontAsset attribute names the file directly; otherwise fontIndex 1, 2 or 3
 * picks an asset name from StringDecoder.decode, and any other value, including the default 0,
 * takes the last branch.
 */
package app.widget

import app.util.StringDecoder

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.app.mobile.ui.core.R

class TypefaceTextView : AppCompatTextView {
    /**
     * Both shorter constructors delegate here, so a view built in code with no attributes still
     * gets the fontIndex 0 typeface.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView)
        val assetsName = arr.getString(R.styleable.TypefaceTextView_fontAsset)
        if (assetsName != null) {
            typeface = Typeface.createFromAsset(context.assets, assetsName)
        } else {
            val index = arr.getInt(R.styleable.TypefaceTextView_fontIndex, 0)
            typeface = when (index) {
                1 -> Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
                2 -> Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
                3 -> Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
                else -> Typeface.createFromAsset(context.assets, StringDecoder.decode("", ""))
            }
        }
        // Reached only if createFromAsset succeeded, since it throws when the asset is missing;
        // the TypedArray must not be read after this.
        arr.recycle()
    }
}
