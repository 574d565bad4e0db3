/*
 * Binds a list of WalletItem entries to WalletItemBinding rows and tracks a single selected row by
 * its index in items. Tapping a row's container runs selectItem, which stores the index and passes
 * the item to the optional WithdrawItemCallback. bindItem then uses that index to pick selected or
 * normal styling, picks one status tag from the item's flags, and shows cash divided by 100.
 */
package app.ads.ui

import IxveTor.BaseListAdapter
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.showView
import com.app.mobile.ui.core.R
import databinding.WalletItemBinding
import java.text.DecimalFormat
import app.util.StringDecoder as Strings

class WalletAdapter(
    context: Context,
    val onWalletV2ListClickListener: WithdrawItemCallback?
) : BaseListAdapter<WalletItem, WalletItemBinding>(context) {
    /**
     * Index into items of the highlighted row; it starts at 0, so the first row is drawn as
     * selected before any tap.
     */
    var selectedPosition = 0

    /**
     * indexOf gives the first element equal to item, or -1 if it is absent, and -1 matches no row.
     */
    private fun selectItem(item: WalletItem, view: View) {
        selectedPosition = items.indexOf(item)
        onWalletV2ListClickListener?.onWithdrawItem(item)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): WalletItemBinding {
        val binding = WalletItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding
    }

    override fun bindItem(viewBinding: WalletItemBinding, data: WalletItem) {
        val money = data.cash
        // Rows are compared by position in items, so each bind looks up the index again rather
        // than caching it.
        if (selectedPosition == items.indexOf(data)) {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            viewBinding.statusText.setTextColor(context.resources.getColor(R.color.wallet_tag_selected))
            viewBinding.statusText.background = context.resources.getDrawable(R.drawable.bg_wallet_tag_selected)
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            viewBinding.statusText.setTextColor(Color.parseColor(Strings.Lookup.decode("", "")))
            viewBinding.statusText.background = context.resources.getDrawable(R.drawable.bg_wallet_tag_normal)
        }

        // Only one tag text is set, with priority huge, then mirage, then novice or fakeNovice,
        // then the default; the status view is shown in every branch.
        if (data.huge) {
            viewBinding.statusText.showView()
            viewBinding.statusText.text = Strings.Lookup.decode("", "")
        } else if (data.mirage) {
            viewBinding.statusText.showView()
            viewBinding.statusText.text = Strings.Lookup.decode("", "")
        } else if (data.novice || data.fakeNovice) {
            viewBinding.statusText.showView()
            // Novice rows pick their tag text by the same cash threshold of 30 used for the amount
            // below.
            if (money > 30) {
                viewBinding.statusText.text = Strings.Lookup.decode("", "")
            } else {
                viewBinding.statusText.text = Strings.Lookup.decode("", "")
            }
        } else {
            viewBinding.statusText.showView()
            viewBinding.statusText.text = Strings.Lookup.decode("", "")
        }

        // Cash is divided by 100 for display: 250 goes through DecimalFormat, while 20 falls to
        // toString and shows "0.2".
        if (money > 30) {
            val df = DecimalFormat(Strings.Lookup.decode("", ""))
            val s: String = df.format((money / 100f))
            viewBinding.amountText.text = s
        } else {
            viewBinding.amountText.text = (money / 100f).toString()
        }
        // The listener is replaced on every bind so it always refers to this row's current data.
        viewBinding.container.setOnClickListener {
            selectItem(data, it)
        }
    }
}
