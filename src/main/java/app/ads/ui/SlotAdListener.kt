package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.permission.ToastHelper as ErrorReporter

class SlotAdListener(
    private val activity: RewardActivity
): AdEventListener {

    override fun onShown() {
    }

    override fun onClosed() {
    }

    override fun onError(adError: BaseError) {
        activity.dismissLoadingDialog()
        val ctx = AppGlobals.instance
        ErrorReporter.report("", "", ctx)
    }

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        NullChecks.requireAll("", "", uuid, "", "", adId, "", "", requestId)
        if (RewardActivity.pagerStateOf(activity).listPosition < activity.pagerState.innerList.size) {
            val withdrawItemData = activity.pagerState.innerList[activity.pagerState.listPosition]
            WalletManager.instance.requestWithdraw(
                withdrawItemData, WithdrawCallback(activity)
            )
        } else {
            activity.dismissLoadingDialog()
            val ctx = AppGlobals.instance
            ErrorReporter.report("", "", ctx)
        }
    }
}
