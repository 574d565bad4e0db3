/*
 * Renders GeoLocation rows with view binding: createBinding inflates a row, and bindItem fills it
 * with the name, address and distance. In the name, every regex match is coloured. The distance is
 * measured from the location in ConfigHolder's config. A click hands the row's GeoLocation to
 * itemClickListener.
 */
package app.options

import IxveTor.BaseListAdapter as BaseBindingAdapter
import app.location.GeoLocation
import app.databinding.HighlightItemBinding
import app.util.StringDecoder
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

class HighlightedItemAdapter(context: Context) : BaseBindingAdapter<GeoLocation, HighlightItemBinding>(context) {

    override fun bindItem(viewBinding: HighlightItemBinding, data: GeoLocation) {
        val highlighted = SpannableString(data.name)
        // Colour every match of the pattern inside the name
        if (!data.name.isNullOrEmpty()) {
            // The pattern joins a decoded prefix with emptyMessage after a decoded substring is
            // removed from it, so changing emptyMessage changes what is highlighted.
            for (highlight in "${StringDecoder.decode("", "")}${emptyMessage.replace(StringDecoder.decode("", ""), "")}".toRegex().findAll(data.name!!)) {
                // Match ranges are inclusive and span ends are exclusive, so a match covering 2..4
                // gets a span from 2 to 5.
                highlighted.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), highlight.range.first, highlight.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        viewBinding.titleText.text = highlighted
        viewBinding.addressText.text = data.address

        // The distance is truncated to an Int before formatting. Above 1000 it is divided by 1000
        // into the decoded format, so 2500 passes 2.5, while 1000 itself prints as "1000".
        viewBinding.distanceText.text = with(ConfigHolder.instance) {
            getConfig().offlineMap.distanceBetween(getConfig().location.latitude, getConfig().location.longitude, data.latitude, data.longitude).toInt().let {
                if (it > 1000) String.format(StringDecoder.decode("", ""), it.toFloat() / 1000) else it.toString()
            }
        }

        // If no listener is set, the click does nothing.
        viewBinding.root.setOnClickListener { itemClickListener?.onItemClick(data) }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): HighlightItemBinding {
        return HighlightItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
