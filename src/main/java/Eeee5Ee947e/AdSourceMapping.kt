package Eeee5Ee947e

import IxleDor.PlatformErrors
import com.anythink.core.api.ATAdInfo

/** Returns the platform app id configured for the ad's network, or an empty string. */
fun ATAdInfo?.getAdSourceName(): String = when (this?.networkFirmId) {
    15 -> PlatformErrors.getErrorForPlatform(1)
    8 -> PlatformErrors.getErrorForPlatform(2)
    22 -> PlatformErrors.getErrorForPlatform(3)
    else -> null
}?.platformAppId.orEmpty()

/** The same, called as getAdSourceName(adInfo) (NativeAdWrapper2) */
@JvmName("adSourceNameOf")
fun getAdSourceName(adInfo: ATAdInfo?): String = adInfo.getAdSourceName()

/** The platform id, called as resolveNetworkId(adInfo) (NativeAdWrapper2) */
fun resolveNetworkId(adInfo: ATAdInfo?): Int = adInfo.resolveNetworkId()

/** 广告源实际所属的平台 id（resolveNetworkId） */
object AdNetworkIds {
    fun resolve(adInfo: ATAdInfo?, fallbackId: Int?): Int = adInfo.resolveNetworkId(fallbackId)
}

/** Maps the ad's network firm id to the platform id; unknown networks fall back to [fallbackId]. */
fun ATAdInfo?.resolveNetworkId(fallbackId: Int? = 0): Int {
    return when (this?.networkFirmId) {
        15 -> PlatformErrors.getErrorForPlatform(1)!!.platformId
        2 -> PlatformErrors.getErrorForPlatform(8)!!.platformId
        8 -> PlatformErrors.getErrorForPlatform(2)!!.platformId
        6 -> PlatformErrors.getErrorForPlatform(6)!!.platformId
        22 -> PlatformErrors.getErrorForPlatform(3)!!.platformId
        28 -> PlatformErrors.getErrorForPlatform(5)!!.platformId
        29 -> PlatformErrors.getErrorForPlatform(7)!!.platformId
        101483, 101603 -> PlatformErrors.getErrorForPlatform(1001)!!.platformId
        35 -> PlatformErrors.getErrorForPlatform(1000)!!.platformId
        else -> fallbackId ?: 0
    }
}
