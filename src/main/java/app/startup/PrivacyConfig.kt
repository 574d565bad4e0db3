/*
 * Supplies device identifiers, privacy settings and keys for ad SDKs. Every getter returns an
 * empty or neutral default (empty string, null, 0 or false), so a subclass overrides only what it
 * has. The short alias methods and properties all delegate to the open getters, so overrides show
 * through them.
 */
package app.startup

open class PrivacyConfig {
    /**
     * 随包的广告策略（JSON），策略未下发时使用
     */
    open fun getConfigString(): String? {
        return null
    }

    /**
     * Imei
     */
    open fun getImei(): String {
        return ""
    }

    /**
     * AndroidId
     */
    open fun getAndroidId(): String {
        return ""
    }

    /**
     * Oaid
     */
    open fun getOaid(): String {
        return ""
    }

    /**
     * MAC
     */
    open fun getMacAddress(): String {
        return ""
    }

    /**
     * Imsi
     */
    open fun getImsi(): String {
        return ""
    }

    open fun getPrivacyLevel(): Int {
        return 0
    }

    open fun isLimitPersonalAds(): Boolean{
        // Delegates to getIsLimitPersonalAds, so overriding only that getter changes both methods.
        return getIsLimitPersonalAds()
    }

    open fun getIsLimitPersonalAds(): Boolean = false

    /**
     * 传入userAgent
     */
    open fun getUserAgent(): String {
        return ""
    }

    /**
     * Android 权限列表。
     */
    open fun getPermissionList(): List<String?>? {
        // Returns null rather than an empty list, so callers must handle null.
        return null
    }

    /**
     * os版本号
     */
    open fun getSdkVersion(): Int {
        return 0
    }

    /**
     * 获取子网地址
     */
    open fun getSubNetwork(): String {
        return ""
    }

    /**
     * 聚合平台（TopOn）的 appKey
     */
    open fun getAppKey(): String {
        return ""
    }

    /**
     * Google 广告 id
     */
    open fun getGaid(): String {
        return ""
    }

    /**
     * 媒体自己的设备 id（聚合 SDK 的 publisher did）
     */
    open fun getDid(): String {
        return ""
    }

    /**
     * 流量分组的自定义信息
     */
    open fun customSegmentInfo(): String? {
        return null
    }

    /**
     * 是否允许广告 SDK 读取位置、电话状态、WiFi 状态、外部存储与应用列表
     */
    open fun isEnableLog(): Boolean {
        return false
    }

    /**
     * Without JvmName, the property's getter would clash on the JVM with the getAppKey() method.
     */
    @get:JvmName("appKeyValue")
    val appKey: String get() = getAppKey()
    fun appKey() = getAppKey()
    fun gaid() = getGaid()
    fun imei() = getImei()
    fun oaid() = getOaid()
    fun androidId() = getAndroidId()
    fun androidID() = getAndroidId()
    fun mac() = getMacAddress()
    fun macAddress() = getMacAddress()
    /** Baidu's content feed knows the user by the media's own device id */
    val customUserId: String get() = getDid()
}
