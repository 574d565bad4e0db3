/*
 * Fills each prize wheel row from an AwardStatus, where the integer status picks the box icon,
 * prize icon, label and label color. A tap on the box sends that item's needTimes to the optional
 * TimesListener.
 */
package com.app.mobile.ui.pwheel

import IxveTor.BaseListAdapter
import app.grid.AwardStatus
import app.grid.TimesListener
import databinding.PrizeWheelItemBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class TreasureBoxAdapter(context: Context,
                         val clickListener: TimesListener?): BaseListAdapter<AwardStatus, PrizeWheelItemBinding>(context) {
    override fun bindItem(viewBinding: PrizeWheelItemBinding, data: AwardStatus) {
        // 设置宝箱图标，状态文本等
        viewBinding.prizeIcon.setImageResource(getPrizeIcon(data.status))
        viewBinding.treasureBox.setImageResource(getPrizeBoxIcon(data.status))
        // The label's color comes from the same status, so the text and the icons always show the
        // same state.
        viewBinding.statusText.text = getStatusText(data.status, data.needTimes)
        // getTextColor returns a resource id, and getColor turns it into the actual color value
        // that setTextColor expects.
        viewBinding.statusText.setTextColor(context.resources.getColor(getTextColor(data.status)))
        // The lambda captures this bind's data, so a tap reports the needTimes of the item
        // currently shown.
        viewBinding.treasureBox.setOnClickListener {
            onTreasureBoxClicked(it, data)
        }
        // Only a box in status 1 can be clicked
        viewBinding.treasureBox.isEnabled = data.status == 1
    }
    
    override fun createBinding(parent: ViewGroup, viewType: Int): PrizeWheelItemBinding {
        // Passing false for attachToRoot lets the list attach the row itself, while parent still
        // supplies the layout params.
        return PrizeWheelItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
    
    fun getPrizeBoxIcon(status: Int): Int {
        return when (status) {
            1 -> R.drawable.B3Bi681iiii
            2->R.drawable.B5963vvvvBv
            else -> R.drawable.B3249llllBl
        }
    }
    
    fun getPrizeIcon(status: Int): Int {
        return when (status) {
            1 -> R.drawable.B879tt3ttBt
            2->R.drawable.B933g6gBggg
            else -> R.drawable.B798B7sssss
        }
    }
    
    fun getBackgroundIcon(status: Int): Int {
        return when (status) {
            1,2 -> R.drawable.BB5371aaaaa
            else -> R.drawable.B980cc6cccB
        }
    }
    
    fun getTextColor(status: Int): Int {
        return when (status) {
            1 -> R.color.B134r6rrrBr
            2 -> R.color.B290ff3Bfff
            else -> R.color.B114ee6eeeB
        }
    }
    
    /**
     * Only status 0 formats needTimes into its text; for example, status 0 with needTimes 3 puts 3
     * into that string.
     */
    fun getStatusText(status: Int, needTimes: Int): String {
        return when (status) {
            0 -> context.resources.getString(R.string.B134r6rrrBr, needTimes)
            1 -> context.resources.getString(R.string.B290ff3Bfff)
            2->context.resources.getString(R.string.B2984ttttBt)
            else -> context.resources.getString(R.string.B134r6rrrBr)
        }
    }
    
    private fun onTreasureBoxClicked(view: View, data:AwardStatus) {
        // If no listener was given, the tap does nothing.
        clickListener?.onTimesChanged(data.needTimes)
    }
}
