/*
 * Pairs a reward-confirmation callback with ads that accept one.
 */
package ad.cache

/** 平台确认发放奖励时回调（激励视频） */
interface RewardVerifyCallback {
    fun onRewardVerify()
}

/** 能登记奖励确认回调的广告 */
interface RewardVerifyRegistrar {
    fun registerRewardVerifyCallback(callback: RewardVerifyCallback)
}
