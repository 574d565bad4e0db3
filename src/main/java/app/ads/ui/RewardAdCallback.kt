package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError

/**
 *奖励广告回调处理器
 *
 * 该类实现了AdEventListener接口，只在用户获得奖励时做处理，其余事件为空实现
 *
 * @property needBackupAd 获得奖励后是否通知页面
 * @property task 关联的页面
 */
class RewardAdCallback(
    private val needBackupAd: Boolean,
    private val task: CoinTaskActivity
) : AdEventListener {

    /**
     * 当广告内容展示时的回调（空实现）
     */
    override fun onShown() {
    }

    /**
     * 当广告关闭时的回调（空实现）
     */
    override fun onClosed() {
    }

    /**
     * 用户成功获得奖励时的回调
     *
     * @param uuid 广告的uuid
     * @param slotId 广告位ID
     * @param platformId 广告平台ID
     * @param adId 广告ID
     * @param price 广告价格
     * @param adActivityTime 广告活动时间
     * @param requestId 请求ID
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
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        if (needBackupAd) {
            CoinTaskActivity.onGuideDismissed(task)
        }
    }

    /**
     * 广告加载失败时的回调（空实现）
     *
     * @param adError 错误信息对象
     */
    override fun onAdFailed(adError: BaseError) {
    }
}
