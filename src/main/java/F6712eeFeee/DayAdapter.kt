/*
 * Binds Day items into list rows made of a day view and a label, and styles each row by its state.
 * Clicks on either view go through the companion functions, which call the shared onDayClick
 * callback with that row's Day. disableDay sets a Day's state to 2 and asks the list to rebind
 * that row.
 */
package F6712eeFeee

import IxveTor.BaseListAdapter
import databinding.DayItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import app.util.StringDecoder
import com.app.mobile.ui.core.R

class DayAdapter(context: Context) : BaseListAdapter<Day, DayItemBinding>(context) {

    /**
     * Defaults to a no-op, so clicks made before a listener is set do nothing.
     */
    var onDayClick: (Day) -> Unit = {}
    @JvmName("setOnDayClickListener") fun setOnDayClick(listener: (Day) -> Unit) { onDayClick = listener }

    companion object {
        @JvmStatic
        fun onDayClicked(adapter: DayAdapter, day: Day, view: View) {
            adapter.onDayClick.invoke(day)
        }

        @JvmStatic
        fun onLabelClicked(adapter: DayAdapter, day: Day, view: View) {
            adapter.onDayClick.invoke(day)
        }
    }

    override fun bindItem(viewBinding: DayItemBinding, data: Day) {
        viewBinding.apply {
            dayView.setOnClickListener { onDayClicked(this@DayAdapter, data, it) }
            labelView.setOnClickListener { onLabelClicked(this@DayAdapter, data, it) }
            // States other than 0, 1 or 2 get only this alpha, and their label keeps the text and
            // background from the view's earlier binding.
            dayView.alpha = if (data.state == 0) 1f else 0.5f
            when (data.state) {
                0 -> {
                    dayView.alpha = 1f
                    labelView.text = data.day
                    labelView.background = null
                }
                1 -> {
                    dayView.alpha = 1f
                    labelView.text = StringDecoder.decode("", "")
                    labelView.background = AppCompatResources.getDrawable(context, R.drawable.bg_day_label)
                }
                2 -> {
                    dayView.alpha = 0.5f
                    labelView.text = StringDecoder.decode("", "")
                    labelView.background = null
                }
            }
        }
    }

    public fun disableDay(data: Day) {
        // indexOf uses data-class equality, so the row refreshed is the first item equal in all
        // three fields.
        val index = items.indexOf(data)
        data.state = 2
        notifyItemChanged(index)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int) = DayItemBinding.inflate(LayoutInflater.from(context), parent, false)
}
