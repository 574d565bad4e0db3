/*
 * Lists nullable CoinBalance entries with a formatted amount, the coin count and a withdraw button
 * that is enabled only when remain is 1. A click reaches WalletItemCallback only if no earlier row
 * still has remain equal to 1; otherwise a report is raised. findItemAfterFlag finds the entry
 * whose additional.flag matches, deducts its needViewCount from AdViewCounter, sets its remain to
 * 0, redraws it and returns the entry after it.
 */
package app.ads.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import IxveTor.BaseListAdapter
import app.permission.ToastHelper as ErrorReporter
import app.permission.ToastHelper
import app.permission.roundFloat
import com.app.mobile.ui.core.R
import databinding.WalletWithdrawItemBinding

class WalletWithdrawAdapter(context: Context, private val onWalletWithdrawClickListener: WalletItemCallback?) : BaseListAdapter<CoinBalance?, WalletWithdrawItemBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): WalletWithdrawItemBinding =
        WalletWithdrawItemBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: WalletWithdrawItemBinding, data: CoinBalance?) {
        // A null item or coin counts as 0; the coin is divided by 10000 before roundFloat, so
        // 25000 coins becomes 2.5.
        viewBinding.amountText.text = context.getString(R.string.withdraw_amount, "${((data?.coin ?: 0) / 10000.0f).roundFloat().toString()}")
        viewBinding.balanceText.text = context.getString(R.string.withdraw_coins, data?.coin)

        viewBinding.actionButton.setOnClickListener { handleWithdrawClick(data, it) }

        if (data?.remain == 1) {
            viewBinding.actionButton.setImageResource(R.drawable.ic_withdraw_enabled)
            viewBinding.actionButton.isEnabled = true

            viewBinding.badgeImage.setImageResource(R.drawable.ic_withdraw_available)
        } else {
            viewBinding.actionButton.setImageResource(R.drawable.ic_withdraw_disabled)
            viewBinding.actionButton.isEnabled = false
        }
    }

    private fun handleWithdrawClick(data: CoinBalance?, view: View) {
        var canClick = 0

        // Count earlier items that are still available
        if (items.indexOf(data) > 0) {
            for (i in 0..<items.indexOf(data)) {
                val item = items[i]
                if (item?.remain == 1) canClick++
            }
        }

        if (canClick > 0) {
            ErrorReporter.report("", "", ToastHelper)
        } else {
            onWalletWithdrawClickListener?.onWalletItem(data)
        }
    }

    fun findItemAfterFlag(flag: String?): CoinBalance? {
        try {
            val foundItem = items.find {
                it?.additional?.flag == flag
            }

            // With no match, needViewCount is 0 and consumeAdCount(0) leaves the counter
            // unchanged.
            val needViewCount = foundItem?.additional?.needViewCount ?: 0
            AdViewCounter.consumeAdCount(needViewCount)

            foundItem?.let {
                it.remain = 0
                notifyItemChanged(items.indexOf(it))
            }

            // The next element can itself be null; a match on the last row, or no match, returns
            // null.
            return if(foundItem != null && items.size > items.indexOf(foundItem)+1) items[items.indexOf(foundItem)+1]
            else null
        }catch (e: Exception) {
            // Any exception thrown in the lookup, the counter update or the redraw is turned into
            // a null result.
            return null}
    }
}
