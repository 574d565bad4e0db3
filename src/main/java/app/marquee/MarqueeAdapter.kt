/*
 * Feeds a flipping marquee from an owned copy of the caller's items. Each item is shown as one
 * line of its toString text.
 */
package app.marquee

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** Items of a flipping marquee (an AdapterViewFlipper): one line of text each. */
class MarqueeAdapter<T>(private val context: Context) : BaseAdapter() {
    private val data = mutableListOf<T>()

    fun setData(items: List<T>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount() = data.size

    override fun getItem(position: Int): T = data[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Reuses convertView only when it is a TextView; otherwise it makes a new single-line
     * TextView. A null item shows as "null".
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        ((convertView as? TextView) ?: TextView(context).apply { maxLines = 1 }).apply { text = getItem(position).toString() }
}
