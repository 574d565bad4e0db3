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
        return false
    }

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

    fun imei() = getImei()
    fun oaid() = getOaid()
    fun androidId() = getAndroidId()
    fun androidID() = getAndroidId()
    fun mac() = getMacAddress()
    fun macAddress() = getMacAddress()
}
