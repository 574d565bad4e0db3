package IxveTor

import android.content.Context

fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

fun getVersionName(context: Context): String = context.getVersionName()
