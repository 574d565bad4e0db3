/*
 * Binds wallet entries into list rows and highlights the row whose position equals
 * selectedPosition. Tapping a row stores that entry's position and passes the entry to the
 * optional WithdrawItemCallback. The entry's flags, checked in a fixed order, decide the label and
 * the amount in cents that is displayed.
 */
package app.ads.ui

import IxveTor.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.hideView
import app.permission.showView
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import databinding.WalletListItemBinding

class WalletListAdapter2(context: Context, onWalletV2ListClickListener: WithdrawItemCallback?) :
    BaseListAdapter<WalletItem, WalletListItemBinding>(context) {
    /**
     * This starts at 0, so the first entry is highlighted until a row is tapped.
     */
    var selectedPosition = 0
    val clickListener: WithdrawItemCallback?
    override fun bindItem(viewBinding: WalletListItemBinding, data: WalletItem) {
        viewBinding.container.setOnClickListener { view -> selectItem(data, view) }
        // The position comes from indexOf, so when entries are equal only the first of them can
        // match. An entry missing from items gives -1 and is never highlighted.
        if (selectedPosition == items.indexOf(data)) {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            viewBinding.amount.setTextColor(context.resources.getColor(R.color.wallet_item_text_selected))
            viewBinding.unit.setTextColor(context.resources.getColor(R.color.wallet_item_text_selected))
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            viewBinding.amount.setTextColor(context.resources.getColor(R.color.wallet_item_text_normal))
            viewBinding.unit.setTextColor(context.resources.getColor(R.color.wallet_item_text_normal))
        }
        var cents_i: Int
        // The flags are checked in order, so huge takes precedence over mirage and mirage over
        // novice. Only huge hides the label.
        if (data.huge) {
            hideView(viewBinding.label)
            cents_i = data.cash
        } else if (data.mirage) {
            showView(viewBinding.label)
            viewBinding.label.text = Strings.StringDecoder.decode("", "")
            cents_i = data.cash
        } else if (data.novice || data.fakeNovice) {
            showView(viewBinding.label)
            viewBinding.label.text = Strings.StringDecoder.decode("", "")
            // Novice and fakeNovice entries show 100 cents whatever their cash, so the row reads
            // 1.
            cents_i = 100
        } else {
            showView(viewBinding.label)
            viewBinding.label.text = Strings.StringDecoder.decode("", "")
            cents_i = data.cash
        }
        // Amount is in cents: whole units are shown without a fraction
        if (cents_i % 100 == 0) {
            viewBinding.amount.setText((cents_i / 100).toString())
        } else {
            // For example, 150 cents is not a multiple of 100, so it shows as 1.5, while 200 takes
            // the branch above and shows 2.
            viewBinding.amount.setText((cents_i / 100.0f).toString())
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): WalletListItemBinding {
        return WalletListItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private fun selectItem(walletItem: WalletItem, view: View) {
        // The position is stored before the callback runs, so selectedPosition already holds the
        // tapped entry's index when the listener is called.
        selectedPosition = items.indexOf(walletItem)
        if (clickListener != null) {
            clickListener.onWithdrawItem(walletItem)
        }
    }

    init {
        clickListener = onWalletV2ListClickListener
    }
}
