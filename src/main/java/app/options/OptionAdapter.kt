/*
 * Binds each GeoLocation to a list row. The name's pattern matches are coloured, the address is
 * shown, and the distance is measured from the current location held by the ConfigHolder service.
 * Tapping a row hands its GeoLocation to itemCallback.
 */
package app.options

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseListAdapter
import app.databinding.MessageItem
import app.location.GeoLocation
import app.util.StringDecoder

class OptionAdapter(context: Context) : BaseListAdapter<GeoLocation, MessageItem>(context) {

    override fun bindItem(viewBinding: MessageItem, data: GeoLocation) {
        val spannableString = SpannableString(data.name)
        if (!data.name.isNullOrEmpty()) {
            // Colour every match of the pattern inside the name
            val regex = Regex(StringDecoder.decode("", "") + emptyMessage)
            // range.last is inclusive, so one is added to give the exclusive end that setSpan
            // expects, for example a match over 0..2 spans 0 to 3.
            regex.findAll(data.name!!).forEach { matchResult ->
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        viewBinding.titleView.text = spannableString
        viewBinding.addressView.text = data.address
        // The result is truncated to whole meters, so 999.9 becomes 999.
        val distanceMeters = ConfigHolder.config.offlineMap.distanceBetween(
            ConfigHolder.config.location.latitude,
            ConfigHolder.config.location.longitude,
            data.latitude,
            data.longitude
        ).toInt()
        // Above 1000 the value is formatted as kilometres, so 2500 gives 2.5f to the format
        // string. A value of exactly 1000 or below shows the plain meter count.
        viewBinding.distanceView.text = if (distanceMeters > 1000) {
            String.format(StringDecoder.decode("", ""), distanceMeters / 1000f)
        } else {
            distanceMeters.toString()
        }
        viewBinding.root.setOnClickListener {
            itemCallback?.onResult(data)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): MessageItem {
        return MessageItem.inflate(LayoutInflater.from(context), parent, false)
    }
}
