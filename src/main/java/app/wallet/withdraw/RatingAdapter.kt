/*
 * Lists CashPrize items and tracks one selected row. Each row shows an amount, a lock icon and a
 * check icon. setSelectedPosition updates selectedPosition and sends partial change notifications,
 * so bindWithPayloads only swaps the check icon of the old and new rows, while bindItem draws the
 * whole row.
 */
package app.wallet.withdraw

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.logging.Logger
import IxveTor.BaseListAdapter
import app.databinding.RatingItemBinding
import app.permission.hideView
import app.permission.showView
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R

class RatingAdapter(context: Context) : BaseListAdapter<CashPrize, RatingItemBinding>(context) {

    /**
     * -1 means no row is selected, and any negative value is treated the same way.
     */
    @JvmField
    var selectedPosition = -1

    /**
     * Example: moving from 2 to 5 notifies rows 2 and 5 with payload 1, moving from -1 to 3
     * notifies only row 3, and passing the current index does nothing.
     */
    fun setSelectedPosition(index: Int) {
        Logger.log(Strings.StringDecoder.decode(
            bits = "",
            nums = ""
        ) + index)
        if (selectedPosition != index) {
            val lastPos = selectedPosition
            selectedPosition = index
            if (lastPos >= 0) {
                notifyItemChanged(lastPos, 1)
            }
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition, 1)
            }
        }
    }


    override fun bindItem(viewBinding: RatingItemBinding, item: CashPrize) {
        val cashNum = item.cashNum
        when {
            cashNum == 0 -> viewBinding.amountText.text = Strings.StringDecoder.decode(
                bits = "",
                nums = ""
            )
            // cashNum is shown divided by 100, so 500 gives "5" and 250 gives "2.5" as a float.
            cashNum % 100 == 0 -> viewBinding.amountText.text = (cashNum / 100).toString()
            else -> viewBinding.amountText.text = (cashNum / 100.0f).toString()
        }
        if (item.enable) {
            showView(viewBinding.lockIcon)
        } else {
            hideView(viewBinding.lockIcon)
        }
        // indexOf matches by equality, so if two equal items are in the list, only the first can
        // show as selected.
        if (selectedPosition == items.indexOf(item)) {
            viewBinding.checkIcon.setImageResource(R.drawable.ic_check_selected)
        } else {
            viewBinding.checkIcon.setImageResource(R.drawable.ic_check_unselected)
        }
    }

    /**
     * Payloads are not read. Only the check icon is refreshed, so the amount and lock icon keep
     * their last full bind.
     */
    override fun bindWithPayloads(viewBinding: RatingItemBinding, item: CashPrize, payloads: MutableList<Any>) {
        if (selectedPosition == items.indexOf(item)) {
            viewBinding.checkIcon.setImageResource(R.drawable.ic_check_selected)
        } else {
            viewBinding.checkIcon.setImageResource(R.drawable.ic_check_unselected)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): RatingItemBinding {
        return RatingItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
