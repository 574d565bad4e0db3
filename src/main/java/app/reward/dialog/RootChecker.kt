package app.reward.dialog

import android.os.Build
import java.io.File

/** Whether the device is rooted: a test-keys build or an `su` binary on one of the usual paths. */
object RootChecker {

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su", "/su/bin/su"
    )

    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }

    val isRooted: Boolean
        @JvmName("isRootedValue") get() = isRooted()
}
