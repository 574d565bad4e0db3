/*
 * Binds chat summaries into list rows: each row shows an icon, a name and a last-message preview
 * with marked runs recolored. A tap on a row records an event and then opens RewardActivity with
 * the item's name, icon and position. bindItem sends the preview through highlightKeywords and
 * wires the row's click to openItem, while createBinding inflates each row from the adapter's
 * context.
 */
package app.chat.home

import IxveTor.BaseListAdapter
import ViewBindings2.ItemBinding
import ads.action.EventReporter
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.StringDecoder

class HighlightAdapter(context: Context) : BaseListAdapter<ChatSummary, ItemBinding>(context) {
    // Colors each run from an opening marker up to and including the next closing marker.
    fun highlightKeywords(text: String): SpannableString {
        val spannable = SpannableString(text)
        var end = 0
        while (true) {
            val start = text.indexOf(StringDecoder.decode("", ""), end)
            // The closing search starts at the opening index, and the next opening search resumes
            // from this end, so runs are found left to right.
            end = text.indexOf(StringDecoder.decode("", ""), start)

            // If either marker is missing, the loop stops, so an unclosed opener leaves the rest
            // uncolored.
            if (start < 0 || end < 0) {
                return spannable
            }
            // Using end + 1 covers the closing marker's first character.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                start,
                end + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    override fun bindItem(viewBinding: ItemBinding, data: ChatSummary) {
        viewBinding.icon.setImageResource(data.iconResId)
        viewBinding.name.text = data.name
        viewBinding.lastMessage.text = highlightKeywords(data.lastMessage)
        viewBinding.container.setOnClickListener {
            openItem(data, this, it)
        }
    }

    companion object {
        fun onItemClick(
            it: ChatSummary,
            adapter: HighlightAdapter,
            view: View,
        ) {
            openItem(it, adapter, view)
        }

        fun openItem(
            it: ChatSummary,
            adapter: HighlightAdapter,
            view: View,
        ) {
            EventReporter.recordAndForwardSecond(
                StringDecoder.decode("", "")
            )
            // The position comes from indexOf on items, so it is the first equal entry, or -1 if
            // the item is absent.
            RewardActivity.start(it.name, it.iconResId, adapter.items.indexOf(it), adapter.context)
        }
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int,
    ): ItemBinding = ItemBinding.inflate(LayoutInflater.from(context), parent, false)
}
