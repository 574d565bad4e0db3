/*
 * Declares a contract to start loading an ad and later release its resources.
 */
package app.ad.feed

interface AdLoader {
    /**
     * 加载广告。
     */
    fun loadAd()

    /**
     * 释放资源。
     */
    fun destroy()
}
