/*
 * Binds each LevelRate to a row showing its level, cnt and rate, and colors the row whose range
 * contains AdLoginManager.showCount. A row's range runs from its cnt up to, not including, the
 * next item's cnt; the last row's range is open-ended.
 */
package app.ads.ui

import IxveTor.BaseListAdapter
import account.deletion.AdLoginManager
import app.permission.hideView
import app.util.StringDecoder
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import databinding.ProgressItemBinding

class ProgressItemAdapter(
    context: Context,
) : BaseListAdapter<LevelRate, ProgressItemBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ProgressItemBinding {
        return ProgressItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ProgressItemBinding, data: LevelRate) {
        viewBinding.titleText.text = buildString {
            append(data.level)
            append(StringDecoder.decode("", ""))
            append(data.cnt)
            append(StringDecoder.decode("", ""))
        }

        viewBinding.rateText.text = "${data.rate}%"

        // This block targets the same row as the one below, whose highlightText call sets the
        // final color.
        if(AdLoginManager.showCount >=data.cnt) {
            // indexOf matches by equals, so equal items resolve to the first one's index.
            if (items.indexOf(data) == items.size - 1) {
                viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.rateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            } else {
                if (AdLoginManager.showCount < items[items.indexOf(data) + 1].cnt) {
                    viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                    viewBinding.rateText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                }
            }
        }

        if(items.indexOf(data) == items.size-1){
            hideView(viewBinding.marker)
            if (AdLoginManager.showCount >=data.cnt) {
                highlightText(viewBinding.titleText)
                highlightText(viewBinding.rateText)
            }
        } else {
            // With cnts 5, 10, 20 and showCount 12, only the cnt 10 row passes (12 >= 10, 12 <
            // 20); below 5, no row does.
            if (AdLoginManager.showCount >=data.cnt && AdLoginManager.showCount <items[items.indexOf(data)+1].cnt ) {
                highlightText(viewBinding.titleText)
                highlightText(viewBinding.rateText)

            }


        }
    }

    fun highlightText(textView : TextView){
        textView.apply {
            setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        }
    }
}
