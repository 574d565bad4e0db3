/*
 * Follows a shown ad and turns its reward into a withdrawal. When the ad meets its reward
 * condition, the ad fields are checked, analytics records the reward, and the selected coin item
 * is sent to WalletManager for withdrawal. An ad error or a selected position outside the item
 * list closes the loading dialog and shows an error instead. Showing and closing the ad do
 * nothing.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.util.StringDecoder as Strings

/**
 * 广告状态监听
 */
class AdStatusListener(
    private val activity: CoinWalletActivity
) : AdEventListener {

    /**
     * 展示
     */
    override fun onShown() {
    }

    /**
     * An error while the ad is displayed ends the flow, so the withdrawal waiting dialog is closed
     * here before the error is shown.
     */
    override fun onError(adError: BaseError) {
        activity.dismissLoadingDialog()
        ErrorReporter.report("", "", AppGlobals)
    }

    override fun onClosed() {
    }

    /**
     * 广告达到激励条件
     */
    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // ①校验广告信息
        NullChecks.checkNonNullStrings("", "", uuid,
            "", "", adId,
            "", "", requestId)
        // ① 统计数据
        Analytics.trackReward(Strings.decode("", ""))

        // 判断当前选中的提现项是否有效
        if (CoinWalletActivity.getAdapterFrom(this.activity).selectedPosition < activity.coinAdapter.items.size) {
            // ② 满足条件，进行提现
            val itemData = activity.coinAdapter.items[activity.coinAdapter.selectedPosition]
            // The selected item is passed with a WithdrawResultCallback that holds this activity,
            // so the outcome can be handled on the same screen.
            WalletManager.instance.requestWithdraw(
                itemData,
                WithdrawResultCallback(activity)
            )
        } else {
            // ① 统计数据
            Analytics.trackWithdraw(Strings.decode("", ""))
            // ② 关闭提现等待框
            activity.dismissLoadingDialog()
            // ③ 展示兑换失败
            ErrorReporter.report("", "", AppGlobals)
        }
    }
}
