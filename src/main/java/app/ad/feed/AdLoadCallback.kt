package app.ad.feed

/**
 * 加载回调：成功返回 dataList，失败返回 errorCode 与 message。
 */
interface AdLoadCallback<T> {
    fun onAdLoaded(dataList: List<T>)
    fun onError(errorCode: Int, message: String?)
}
