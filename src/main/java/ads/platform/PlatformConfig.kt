/*
 * code and platformAppId are read-only aliases of platformId and platformName.
 */
package ads.platform

/** 广告平台：平台 id 与策略里给它的应用 key（ClusterManager.getPlatformName） */
data class PlatformConfig(val platformId: Int, val platformName: String?) {
    val code: Int get() = platformId
    val platformAppId: String? get() = platformName
}
