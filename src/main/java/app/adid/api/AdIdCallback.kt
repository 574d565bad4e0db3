/*
 * Reports the result of reading the advertising ID: either an ID or an AdIdException.
 */
package app.adid.api

/** 广告标识（OAID）读取结果的回调 */
interface AdIdCallback {
    /**
     * Success can still carry a null ID.
     */
    fun onSuccess(adId: String?)
    fun onFailure(e: AdIdException)
}

/** 广告标识读取失败：服务无应答或用户限制了广告跟踪 */
class AdIdException(message: String) : Exception(message)
