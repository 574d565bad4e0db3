/*
 * Keeps the application and cluster config the ad layer was started with. It serves them under
 * several alias names, together with screen-size and density helpers. Both fields start out null.
 * getConfig and getContext use !!, so every accessor built on them throws a NullPointerException
 * until the fields are set.
 */
package app.startup

import android.app.Application
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 广告层的全局配置：ClusterConfigInitializer.init 记下的 Application 与 ClusterConfig */
object AdConfigSource {
    var application: Application? = null
    var clusterConfig: ClusterConfig? = null

    /**
     * Without this JvmName, the getters of Instance and instance would both compile to
     * getInstance() and clash on the JVM.
     */
    @get:JvmName("instanceValue")
    val Instance get() = this
    val instance get() = this

    @JvmName("instanceOf")
    fun getInstance() = this

    fun getConfig(): ClusterConfig = clusterConfig!!

    @get:JvmName("config")
    val config: ClusterConfig get() = getConfig()

    fun getContext(): Context = application!!

    @get:JvmName("context")
    val context: Context get() = getContext()

    /** 当前 Activity 的提供者（ClusterConfig.activityProvider） */
    val activityTracker: ActivityProvider? get() = getConfig().activityProvider

    /** 自渲染信息流的样式配置（JSON） */
    var rewardConfigJson: String? = null

    /** 全局广告开关 */
    fun getAdConfigInfo(): BiddingInfoConfig = getConfig().config

    @JvmName("configOf")
    fun config(): ClusterConfig = getConfig()
    fun get(): ClusterConfig = getConfig()
    fun getAdManager(): ClusterConfig = getConfig()
    val adConfig: ClusterConfig get() = getConfig()
    fun activityPipeline(): ClusterConfig = getConfig()

    /** 未给尺寸的广告按整屏（px） */
    fun screenWidth(): Int = getContext().resources.displayMetrics.widthPixels
    fun getDefaultWidth(): Int = screenWidth()
    fun getDefaultHeight(): Int = getContext().resources.displayMetrics.heightPixels
    val defaultAdWidth: Int get() = getDefaultWidth()
    val defaultAdHeight: Int get() = getDefaultHeight()
    /**
     * Multiplies by the screen density; for example, 16 dp at density 2.75 gives 44 px. dp() then
     * truncates toward zero, so 10.5 dp at density 1.5 gives 15.75 and becomes 15.
     */
    fun dpToPx(dp: Float): Float = dp * getContext().resources.displayMetrics.density
    fun pxToDp(px: Float): Float = px / getContext().resources.displayMetrics.density
    fun dp(dp: Float): Int = dpToPx(dp).toInt()

    /** 按日计数所用的当天日期戳 */
    fun getDayStamp(millis: Long): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(millis))
}
