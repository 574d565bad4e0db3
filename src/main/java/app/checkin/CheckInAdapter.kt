/*
 * Shows the seven daily check-in rewards as rows of a bound item layout. bindItem fills each row's
 * day label, amount and icons, and setCurrentDay stores the reached day and rebinds every row so
 * that the reached days appear checked.
 */
package app.checkin

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseArrayListAdapter
import app.databinding.ItemCheckInBinding
import app.permission.hideView
import app.permission.makeInvisible
import app.permission.showView
import app.util.StringDecoder as Strings

class CheckInAdapter(context: Context) : BaseArrayListAdapter<DayReward, ItemCheckInBinding>(context) {

    /**
     * Fixed list of seven entries for days 1 to 7. It is handed to the base adapter in init and
     * also sets the item count.
     */
    private val rewards = arrayListOf(
        DayReward(1, Strings.s("", "")),
        DayReward(2, Strings.s("", "")),
        DayReward(3, Strings.s("", "")),
        DayReward(4, Strings.s("", "")),
        DayReward(5, Strings.s("", "")),
        DayReward(6, Strings.s("", "")),
        DayReward(7, Strings.s("", "")))

    /**
     * At its start value of 0, no row counts as checked.
     */
    private var currentDay = 0

    init {
        setItems(rewards)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemCheckInBinding {
        return ItemCheckInBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun formatAmount(str: String): SpannableString {
        val sp = SpannableString(str)
        // 最後の1文字を除いた部分だけを大きくする
        val len = str.length
        // The span runs from index 0 to len - 1. For a four-character string, the first three
        // characters become 20dp and the last keeps its default size.
        sp.setSpan(AbsoluteSizeSpan(20, true), 0, len - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    override fun bindItem(viewBinding: ItemCheckInBinding, position: Int) {
        val item = items[position]
        viewBinding.dayLabel.text = "${item.day}${Strings.s("", "")}"

        // 第7天显示的图标与其他天不同
        if (position == 6) {
            // Position is zero-based, so only the last row, day 7, swaps the big reward icon for
            // the coin and checked icons.
            hideView(viewBinding.bigRewardIcon)
            showView(viewBinding.coinIcon)
            showView(viewBinding.checkedIcon)
        } else {
            hideView(viewBinding.coinIcon)
            showView(viewBinding.bigRewardIcon)
            hideView(viewBinding.checkedIcon)
        }

        viewBinding.moneyText.text = item.money

        // 已签到天数打勾，置灰
        if (item.day <= currentDay) {
            // With currentDay 3, days 1 to 3 are drawn at half opacity with the mark shown, and
            // day 4 onward stay opaque.
            viewBinding.root.alpha = 0.5f
            showView(viewBinding.checkMark)
        } else {
            viewBinding.root.alpha = 1f
            makeInvisible(viewBinding.checkMark)
        }
    }

    fun setCurrentDay(dayIndex: Int) {
        currentDay = dayIndex
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rewards.size
}
