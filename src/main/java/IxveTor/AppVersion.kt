/*
 * Reads this app's version name from its package info, returning an empty string when none is set.
 */
package IxveTor

import android.content.Context

fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

@JvmName("versionNameOf")
fun getVersionName(context: Context): String = context.getVersionName()
