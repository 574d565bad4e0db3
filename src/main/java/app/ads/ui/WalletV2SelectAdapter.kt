/*
 * Binds WithdrawItem entries into a list of wallet rows where one row is drawn as selected and
 * each row shows a value derived from its cash. A click stores the row's index in selectedPosition
 * and passes the item to the optional WithdrawItemCallback. Which title, subtitle and cash a row
 * gets depends on the first of its flags that is set.
 */
package app.ads.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import IxveTor.BaseListAdapter
import app.permission.hideView
import app.permission.showView
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import databinding.WalletV2ItemBinding
import app.ads.ui.WithdrawItem as WalletV2Item

class WalletV2SelectAdapter(context: Context, private val onWalletV2ListClickListener: WithdrawItemCallback?) : BaseListAdapter<WalletV2Item, WalletV2ItemBinding>(context) {

    /**
     * Index into items of the highlighted row; it starts at 0, so the first item looks selected
     * before any click.
     */
    var selectedPosition = 0
    val position get() = selectedPosition

    override fun createBinding(parent: ViewGroup, viewType: Int): WalletV2ItemBinding =
        WalletV2ItemBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: WalletV2ItemBinding, data: WalletV2Item) {

        // The match uses indexOf, which finds the first equal element, so with duplicate entries
        // only the first can look selected; an item missing from items gives -1 and never matches.
        if(selectedPosition == items.indexOf(data)) {
            viewBinding.rootLayout.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.indicator.showView()
        } else {
            viewBinding.rootLayout.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.indicator.hideView()
        }

        val cash: Int

        // The branches are tested in the order huge, mirage, novice, fakeNovice, so an item with
        // several flags set takes the first of them. Only huge and mirage use the item's own cash;
        // every other case fixes cash at 100.
        when {
            data.huge -> {
                viewBinding.subtitleText.hideView()
                viewBinding.titleText.text = StringDecoder.decode("", "")
                cash = data.cash
            }
            data.mirage -> {
                viewBinding.subtitleText.showView()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                cash = data.cash

            }
            data.novice -> {
                viewBinding.subtitleText.showView()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                cash = 100
            }
            data.fakeNovice -> {
                viewBinding.subtitleText.showView()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                cash = 100
            }

            else -> {
                viewBinding.subtitleText.showView()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                cash = 100
            }
        }

        // cash is treated as hundredths: 500 shows as 5 through integer division, 150 shows as 1.5
        // through float division, and the fixed 100 shows as 1.
        viewBinding.valueText.text = if (cash % 100 == 0) (cash / 100).toString() else (cash / 100.0f).toString()

        viewBinding.rootLayout.setOnClickListener { handleItemClick(data, it) }
    }

    private fun handleItemClick(data: WalletV2Item, view: View) {
        // Only the stored index changes here; the highlight moves when rows are bound again.
        selectedPosition = items.indexOf(data)

        onWalletV2ListClickListener?.onWithdrawItem(data)
    }
}
