/*
 * Reacts to events from a shown reward ad. Show and close events do nothing, while an ad error
 * closes the host and reports through ToastHelper. A reward checks its string arguments and
 * records an event. It then either requests a withdrawal of the adapter's current item, with a
 * WithdrawResultListener for the same dialog, or closes the host with an error.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.permission.ToastHelper
import JaldaDor.ErrorReporter
import app.util.StringDecoder as StringCipher
import ads.action.EventReporter

internal class RewardAdListener(private val dialog: CheckInDialogFragment) : AdEventListener {
    override fun onShown() {
    }

    override fun onError(adError: BaseError) {
        dialog.notifyHostClosed()
        ErrorReporter.report(
            "",
            "",
            ToastHelper,
        )
    }

    override fun onClosed() {
    }

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        NullChecks.checkNonNullStrings(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId,
        )
        EventReporter.instance.recordAndForwardEighth(StringCipher.decrypt("", ""))
        // When the selection position is not below the item count, no withdrawal is made and the
        // error branch runs instead. For example, position 3 with three items takes the error
        // branch.
        if (dialog.selectionState.currentPosition < dialog.adapter.items.size) {
            WalletManager.instance.requestWithdraw(
                dialog.adapter.items[dialog.adapter.currentPosition],
                WithdrawResultListener(dialog),
            )
        } else {
            EventReporter.instance.recordAndForwardTenth(StringCipher.decrypt("", ""))
            dialog.notifyHostClosed()
            ErrorReporter.report(
                "",
                "",
                ToastHelper,
            )
        }
    }
}
