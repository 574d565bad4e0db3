package app.startup

import android.app.Activity

interface TrackListener {
    fun onSlotShow(slotId: Int, modelId: Int, showActivity: Activity?)
    fun onAdClose(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        activityTime: Long,
        showActivity: Activity?,
        requestId: String
    )

    /**
     * @param uuid          広告リクエストチェーンID
     * @param slotId        広告スロット
     * @param modelId       広告モデルID
     * @param platformId    広告プラットフォーム
     * @param adId          広告ID
     * @param waterfallPlatformId   ウォーターフォールのプラットフォーム
     * @param waterfallId   ウォーターフォールのコードID
     * @param price         広告価格
     * @param timeLength    所要時間
     */
    fun onAdDismiss(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    )

    /**
     * @param uuid          広告リクエストチェーンID
     * @param slotId        広告スロット
     * @param modelId       広告モデルID
     * @param platformId    広告プラットフォーム
     * @param adId          広告ID
     * @param waterfallPlatformId   ウォーターフォールのプラットフォーム
     * @param waterfallId   ウォーターフォールのコードID
     * @param price         広告価格
     * @param result        广告结果
     * @param timeLength    所要時間
     */
    fun onAdResult(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        contentMap: Map<*, *>?,
        requestId: String
    )

    /**
     * @param uuid          広告リクエストチェーンID
     * @param slotId        広告スロット
     * @param modelId       広告モデルID
     * @param platformId    広告プラットフォーム
     * @param adId          広告ID
     * @param waterfallPlatformId   ウォーターフォールのプラットフォーム
     * @param waterfallId   ウォーターフォールのコードID
     * @param price         広告価格
     */
    fun onAdBid(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int
    )

    /**
     * @param uuid          広告リクエストチェーンID
     * @param slotId        広告スロット
     * @param modelId       広告モデルID
     * @param platformId    広告プラットフォーム
     * @param adId          広告ID
     * @param waterfallPlatformId   ウォーターフォールのプラットフォーム
     * @param waterfallId   ウォーターフォールのコードID
     * @param price         広告価格
     * @param timeLength    所要時間
     */
    fun onAdExpose(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    )

    /**
     * @param uuid          広告リクエストチェーンID
     * @param slotId        広告スロット
     * @param modelId       広告モデルID
     * @param platformId    広告プラットフォーム
     * @param adId          広告ID
     * @param waterfallPlatformId   ウォーターフォールのプラットフォーム
     * @param waterfallId   ウォーターフォールのコードID
     * @param price         広告価格
     * @param result        广告结果
     * @param timeLength    所要時間
     */
    fun onAdFinish(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long
    )

    /**
     * @param uuid          広告リクエストチェーンID
     * @param slotId        広告スロット
     * @param modelId       広告モデルID
     * @param platformId    広告プラットフォーム
     * @param platformAdId  プラットフォーム広告ID
     * @param price         広告価格
     * @param code0         エラーコード
     * @param code1         エラーコード
     * @param fullMessage   エラーメッセージ
     */
    fun onAdError(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        platformAdId: String,
        price: Int,
        code0: Int,
        code1: Int,
        fullMessage: String
    )
}
