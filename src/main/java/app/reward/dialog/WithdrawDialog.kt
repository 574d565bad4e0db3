/*
 * Works out a withdrawal amount from a tiered rate table read from settings and lets the user
 * request it. initViews parses the table, picks the tier that matches AdLoginManager.showCount,
 * scales the wallet's withdraw amount by that tier's percentage and stores the result in amount.
 * onWithdrawClick checks amount before calling WalletManager.requestWithdrawAll. Every withdrawal
 * result dismisses the dialog, and the help text replaces this dialog with a RewardDialogFragment.
 */
package app.reward.dialog

import account.deletion.AdLoginManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.ui.parseItemList
import app.ads.ui.WalletManager
import app.ads.ui.WalletPlaceholder
import app.ads.ui.WithdrawErrorListener
import app.ads.ui.WithdrawResult
import ads.action.EventReporter
import app.logging.Logger
import app.permission.ToastHelper
import app.reward.TaskCoordinator
import databinding.DialogWithdrawBinding as WithdrawDialogBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import app.settings.SettingsProvider
import app.ad.feed.IntAppender as TextAppender
import IxveTor.BaseBindingDialogFragment
import app.util.StringDecoder
import java.math.BigDecimal

class WithdrawDialog : BaseBindingDialogFragment<WithdrawDialogBinding>() {

    /**
     * Stays null when the table is missing or no tier matches the count; otherwise it holds two
     * decimals, rounded down.
     */
    var amount: BigDecimal? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WithdrawDialogBinding {
        return WithdrawDialogBinding.inflate(inflater, container, false)
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        val config = SettingsProvider.getInstance().getString(StringDecoder.decode("", ""), "")
        // If parsing yields null or a null item list, no tier is applied and this method leaves
        // the amount and rate texts unset.
        val rates = parseItemList(config)

        if (rates?.items != null) {
            val count = AdLoginManager.showCount
            val items = rates.items
            var idx = 0
            // Pick the tier whose count range holds the current count; the last tier has no upper bound
            for (rate in items) {
                // Index of the next tier, whose cnt is the exclusive upper bound of the current
                // one; e.g. with cnt 0, 5, 10, a count of 7 selects the middle tier and a count of
                // 12 selects the last.
                val last = idx + 1
                if (idx == items.size - 1) {
                    if (count >= rate.cnt) {
                        val gold = TaskCoordinator
                        val currency = ValueScaler.scale(gold, WalletManager.withdrawAmountFlow.value)
                        // rate is a percentage: a scaled value of 12.345 at rate 50 gives 6.1725,
                        // which ROUND_DOWN turns into 6.17.
                        val result = currency * rate.rate.toDouble() / 100.0
                        amount = BigDecimal.valueOf(result).setScale(2, BigDecimal.ROUND_DOWN)
                        binding.amountText.text = amount.toString()
                        val builder = StringBuilder()
                        builder.append(StringDecoder.decode("", ""))
                        TextAppender.append(builder, rate.level, "", "")
                        binding.rateText.text = builder.append(rate.rate).append('%').toString()
                    }
                } else {
                    // Tiers are expected in ascending cnt order; if ranges overlap, a later
                    // matching tier overwrites amount and both texts.
                    if (count >= rate.cnt && count < items[last].cnt) {
                        val gold = TaskCoordinator
                        val currency = ValueScaler.scale(gold, WalletManager.withdrawAmountFlow.value)
                        val result = currency * rate.rate.toDouble() / 100.0
                        amount = BigDecimal.valueOf(result).setScale(2, BigDecimal.ROUND_DOWN)
                        binding.amountText.text = amount.toString()
                        val builder = StringBuilder()
                        builder.append(StringDecoder.decode("", ""))
                        TextAppender.append(builder, rate.level, "", "")
                        binding.rateText.text = builder.append(rate.rate).append('%').toString()
                    }
                }
                idx = last
            }
        }

        binding.withdrawButton.setOnClickListener { onWithdrawClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.helpText.text = Html.fromHtml(StringDecoder.decode("", ""))
        binding.helpText.setOnClickListener { onHelpClick(it) }
    }

    private fun onWithdrawClick(v: View) {
        val amt = amount
        // Amounts under 0.1 only show a toast; a null amount skips this check and still requests
        // the withdrawal.
        if (amt != null && amt.toFloat().toDouble() < 0.1) {
            ToastHelper.showToast("", "", Logger)
        } else {
            WalletManager.requestWithdrawAll(object : WithdrawErrorListener {
                override fun onWithdrawError(withdrawErrorCode: WithdrawResult, msg: String) {
                    when (withdrawErrorCode) {
                        WithdrawResult.SUCCESS -> {
                            EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
                            Logger.log(msg)
                            // Only the success branch calls AdLoginManager.clearCounter and issues
                            // the AdLoader request keyed by the WalletPlaceholder class name.
                            AdLoginManager.clearCounter()
                            val sender = WalletPlaceholder()
                            val bus = ServiceLocator.getEventBus(EventBus::class.java)
                            val key = WalletPlaceholder::class.java.name
                            AdLoader.requestAd("", "", key, bus, key, sender, 0)
                            dismissAllowingStateLoss()
                        }
                        else -> {
                            EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
                            Logger.log(msg)
                            dismissAllowingStateLoss()
                        }
                    }
                }
            })
        }
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onHelpClick(v: View) {
        // This dialog is dismissed first, and the new one is shown through the activity's fragment
        // manager so it is not tied to the dialog being removed.
        dismissAllowingStateLoss()
        val dlg = RewardDialogFragment()
        val ft = requireActivity().supportFragmentManager
        dlg.show(ft, StringDecoder.decode("", ""))
    }
}
