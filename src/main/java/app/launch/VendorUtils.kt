package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object VendorUtils {

    /** Whether the page was opened by another app (an android-app:// referrer naming a package not this one). */
    fun isVendorReferrer(referrer: Uri?): Boolean =
        referrer?.scheme == "android-app" && referrer.host != app.permission.AppContextHolder.context.packageName

    /** Opens the system's details page of the app [packageName] (this app when blank). */
    fun openAppSettings(context: Context, packageName: String) {
        val target = packageName.ifEmpty { context.packageName }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$target"))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
