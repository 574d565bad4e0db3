/*
 * Answers runtime-permission questions and remembers which permission requests have already been
 * made. Grant checks go through ContextCompat, rationale checks go through ActivityCompat, and the
 * "request done" flags are booleans stored in SettingsProvider under five keys. The blocked checks
 * combine all three sources, so a mark method must be called after each request, or those checks
 * keep returning false. showPermissionDialog gives the user a route to the app's system settings
 * page.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.settings.SettingsProvider
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R

object PermissionHelper {
    /**
     * Each key is computed once, when the object is first used. Each is-done and mark pair reads
     * and writes the same key, and a key that was never written reads as false.
     */
    val firstAskedKey : String = Strings.decode("", "")
    val secondAskedKey : String = Strings.decode("", "")
    val thirdAskedKey : String = Strings.decode("", "")
    val fourthAskedKey : String = Strings.decode("", "")
    val fifthAskedKey : String = Strings.decode("", "")

    /**
     * Returns true if at least one of two permissions is granted. The second check runs only when
     * the first one fails.
     */
    fun isEitherPermissionGranted(context: Context): Boolean {
        val p1 = ContextCompat.checkSelfPermission(context, Strings.decode("", "")) == PackageManager.PERMISSION_GRANTED
        return p1 || ContextCompat.checkSelfPermission(context, Strings.decode("", "")) == PackageManager.PERMISSION_GRANTED
    }

    fun isStorageGranted(context: Context): Boolean {
        // On API 29 (Q) and above this always returns true without asking the system. Below that,
        // the result depends on the runtime grant.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Strings.decode("", "")
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Reads the flag on every call, so a write made by markFirstRequestDone is seen immediately.
     */
    fun isFirstRequestDone(): Boolean {
        return SettingsProvider.instance()
            .getBoolean(firstAskedKey, false)
    }

    fun isSecondRequestDone(): Boolean {
        return SettingsProvider.instance()
            .getBoolean(secondAskedKey, false)
    }

    fun isThirdRequestDone(): Boolean {
        return SettingsProvider.instance()
            .getBoolean(thirdAskedKey, false)
    }

    fun isFourthRequestDone(): Boolean {
        return SettingsProvider.instance()
            .getBoolean(fourthAskedKey, false)
    }

    fun isFifthRequestDone(): Boolean {
        return SettingsProvider.instance()
            .getBoolean(fifthAskedKey, false)
    }

    /**
     * These one-line checks differ only in the permission name passed, and each returns the
     * current grant state.
     */
    fun isPermissionOneGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Strings.decode("", "")) ==
                PackageManager.PERMISSION_GRANTED

    fun isPermissionThreeGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Strings.decode("", "")) ==
                PackageManager.PERMISSION_GRANTED

    fun isPermissionFourGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Strings.decode("", "")) ==
                PackageManager.PERMISSION_GRANTED


    /**
     * The platform returns false both before the first request and after a denial that hides
     * further prompts. The blocked checks therefore pair it with a stored request flag.
     */
    fun shouldShowRationaleOne(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Strings.decode("", ""))

    fun shouldShowRationaleThree(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Strings.decode("", ""))

    fun shouldShowRationaleFour(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Strings.decode("", ""))

    // Blocked: not granted, no rationale to show any more, and already requested once.
    fun isSecondPermissionBlocked(activity: Activity): Boolean {
        val isPermanentlyDenied = !shouldShowRationaleFour(activity)
        // Before markSecondRequestDone runs, the flag reads false, so this returns false even when
        // no rationale would be shown.
        return !isStorageGranted(activity) && isPermanentlyDenied && isSecondRequestDone()
    }

    fun isFourthPermissionBlocked(activity: Activity): Boolean {
        val isPermanentlyDenied = !shouldShowRationaleFour(activity)
        return !isPermissionOneGranted(activity) && isPermanentlyDenied && isFirstRequestDone()
    }

    fun isFifthPermissionBlocked(activity: Activity): Boolean {
        val isPermanentlyDenied = !shouldShowRationaleTwo(activity)
        return !isPermissionFourGranted(activity) && isPermanentlyDenied && isThirdRequestDone()
    }

    /**
     * Combines the fourth and second blocked checks only, and stops after the first one that
     * returns true.
     */
    fun shouldOpenSettings(activity: Activity): Boolean {
        return isFourthPermissionBlocked(activity) || isSecondPermissionBlocked(activity)
    }

    fun shouldShowRationaleTwo(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Strings.decode("", ""))

    fun showPermissionDialog(context: Context, perm: String) {
        // The permission label is inserted into the message format and is also used as the dialog
        // title.
        val pushFormat = context.resources.getString(R.string.DD9695ppppp, perm)

        // The dialog uses a platform Material dialog theme rather than the app theme. The positive
        // button opens the app settings, and the negative button only dismisses.
        val alertDialog = AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog)
            .setTitle(perm)
            .setMessage(pushFormat)
            .setPositiveButton(Strings.decode("", ""), OpenSettingsListener(context))
            .setNegativeButton(Strings.decode("", ""), CancelClickListener())
            .create()

        alertDialog.show()
    }

    /**
     * Sets both flags. The writes are independent, so their order does not matter.
     */
    fun markFirstAndSecondDone() {
        markFirstRequestDone()
        markSecondRequestDone()
    }

    fun markSecondRequestDone() {
        SettingsProvider.instance()
            .putBoolean(secondAskedKey, true)
    }

    fun markFirstRequestDone() {
        SettingsProvider.instance()
            .putBoolean(firstAskedKey, true)
    }

    fun markThirdRequestDone() {
        SettingsProvider.instance()
            .putBoolean(thirdAskedKey, true)
    }

    fun markFourthRequestDone() {
        SettingsProvider.instance()
            .putBoolean(fourthAskedKey, true)
    }

    fun markFifthRequestDone() {
        SettingsProvider.instance()
            .putBoolean(fifthAskedKey, true)
    }

    /**
     * Holds the context passed to showPermissionDialog for as long as the dialog keeps this
     * listener.
     */
    private class OpenSettingsListener(private val context: Context) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Makes no explicit dismiss call, because AlertDialog buttons close the dialog after
            // their listener runs.
            PackageUtils.shared.openAppSettings(context)
        }
    }

    private class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The dialog parameter is nullable in this interface, and the safe call skips a null
            // value.
            dialog?.dismiss()
        }
    }
}
