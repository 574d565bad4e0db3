/*
 * Shows each withdrawal record as one list row with its amount, a formatted time and a coloured
 * status label. The base list adapter calls createBinding to inflate a row and then bindItem to
 * fill that row from one record.
 */
package app.ads.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import IxveTor.BaseListAdapter
import app.databinding.ItemBinding
import app.permission.formatDate
import app.permission.roundFloat
import app.util.StringDecoder
import com.app.mobile.ui.core.R

class WithdrawalAdapter(context: Context) :
    BaseListAdapter<WithdrawalRecord, ItemBinding>(context) {
    override fun bindItem(binding: ItemBinding, data: WithdrawalRecord) {
        binding.apply {
            // The stored amount is divided by 10000 before roundFloat is applied with 1, so an
            // amount of 12345 becomes 1.2345 ahead of that call.
            amountText.setText(
                context.getString(
                    R.string.withdrawal_amount, roundFloat(data.amount / 10000f, 1).toString()
                )
            )
            // The record time is multiplied by 1000 before it is formatted, so a value of 1700
            // reaches formatDate as 1700000.
            timeText.setText(StringDecoder.decode("", "") + formatDate(data.time.times(1000), StringDecoder.decode("", "")))
            // Statuses -1 and 0 both show as pending and 1 shows as success. Every other value,
            // including any status not handled here, falls through to failed.
            when (data.status) {
                -1, 0 -> {
                    statusText.setText(context.getString(R.string.withdrawal_status_pending))
                    statusText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                }

                1 -> {
                    statusText.setText(context.getString(R.string.withdrawal_status_success))
                    statusText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                }

                else -> {
                    statusText.setText(context.getString(R.string.withdrawal_status_failed))
                    statusText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                }
            }
        }
    }

    /**
     * Passing false means the inflated row is not attached to parent here; attaching it is left to
     * the list.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemBinding =
        ItemBinding.inflate(LayoutInflater.from(context), parent, false)
}
