/*
 * Reads a string entry from this app's own manifest meta-data and offers a fallback for null or
 * empty strings.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

fun getMetaData(ctx: Context?, key: String?): String? {
    var resultData: String? = null
    // A null context or a null or empty key returns null without asking the package manager.
    if (ctx != null && !TextUtils.isEmpty(key)) {
        try {
            val packageManager = ctx.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(
                    ctx.packageName,
                    PackageManager.GET_META_DATA
                )
                val metaData = applicationInfo.metaData
                // Bundle.getString gives null when the key is missing or its value is not a
                // string.
                if (metaData != null) resultData = metaData.getString(key)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return resultData
}

fun String?.orDefault(defaultValue: String): String {
    return if (isNullOrEmpty()) defaultValue else this
}
