// Stand-in for Huawei's advertising-id client, com.huawei.hms.ads.identifier.AdvertisingIdClient, whose id service is HMS Core's.
package com.huawei.hms.ads.identifier

import android.content.Context
import android.content.pm.PackageManager

object AdvertisingIdClient {
    private const val HMS_CORE = "com.huawei.hwid"

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    /** Available where HMS Core is installed. */
    @JvmStatic fun isAdvertisingIdAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(HMS_CORE, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** No id: the stand-in cannot bind HMS Core's id service. */
    @JvmStatic fun getAdvertisingIdInfo(context: Context): Info? = null
}
