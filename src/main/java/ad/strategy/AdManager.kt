/*
 * A process-wide relay holds one optional ad event listener and forwards notifications to it. The
 * setter, clearer and getter synchronize on the object, and each notify method reads the listener
 * through the getter, so a notification sent while no listener is set does nothing.
 */
package ad.strategy

import ad.cache.AdEventListener
import app.error.codes.BaseError

object AdManager {

    /** 广告槽位管理器（调用方写作 AdManager.AdSlotManager.getInstance()） */
    val AdSlotManager get() = ads.loader.AdSlotManager.Companion

    /**
     * Returns the object itself for callers that expect a singleton accessor.
     */
    val instance get() = this

    @JvmField
    var listener: AdEventListener? = null

    @Synchronized
    fun clearListener(){
        listener = null
    }

    @Synchronized
    fun getListener(): AdEventListener? {
        return listener
    }

    fun notifyAdDismissed(){
        getListener()?.onShown()
    }

    fun reportAdEvent(uuid:String, slotId:Int, platformId:Int, adId:String, price:Long, adActivityTime:Long, requestId:String){
        getListener()?.onRewarded(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
    }

    fun notifyAdCompleted(){
        getListener()?.onClosed()
    }

    fun notifyAdError(adError: BaseError){
        getListener()?.onError(adError)
    }

    @Synchronized
    fun setListener(callback: AdEventListener?) {
        listener = callback
    }

}
