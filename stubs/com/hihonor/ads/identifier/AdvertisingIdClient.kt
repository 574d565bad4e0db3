// Stand-in for Honor's advertising-id client, com.hihonor.ads.identifier.AdvertisingIdClient, whose id service is Honor's ID service.
package com.hihonor.ads.identifier

import android.content.Context
import android.content.pm.PackageManager

object AdvertisingIdClient {
    private const val HONOR_ID = "com.hihonor.id"

    class Info(val id: String?, val isLimit: Boolean)

    /** Available where Honor's ID service is installed. */
    @JvmStatic fun isAdvertisingIdAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(HONOR_ID, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** No id: the stand-in cannot bind Honor's id service. */
    @JvmStatic fun getAdvertisingIdInfo(context: Context): Info? = null
}
