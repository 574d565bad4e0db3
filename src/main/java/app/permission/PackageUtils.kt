/*
 * Gathers stateless Android helpers: package queries and launches through PackageManager, opening
 * system settings screens, clipboard copy, screen size and dp conversion, touch-area enlargement
 * and simple string validation. Most methods work only on the Context and arguments they receive,
 * and the object's one piece of state is a lazily created thread-pool dispatcher. The touch-area
 * helpers form a chain: expandTouchAreaDefault turns 20 dp into pixels, expandTouchArea defers to
 * the parent's message queue, and expandTouchRect builds and installs the delegate. Several
 * literals come from StringDecoder at call time instead of being written inline.
 */
package app.permission

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.util.StringDecoder
import app.permission.ToastHelper as ErrorReporter
import app.logging.Logger
import java.io.File
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object PackageUtils {
    /**
     * Returns the object itself, so callers get an instance-style handle to the singleton.
     */
    val shared: PackageUtils get() = this

    /**
     * Grows the child's hit rectangle, in parent coordinates, by padding on every side; e.g. a hit
     * rect from (100,100) to (140,140) with padding 30 becomes (70,70) to (170,170). Assigning
     * touchDelegate replaces any earlier delegate on the parent, so only one child per parent is
     * enlarged this way.
     */
    fun expandTouchRect(view: View, padding: Int, parentView: View) {
        val rect = Rect()
        view.getHitRect(rect)
        rect.top -= padding
        rect.bottom += padding
        rect.left -= padding
        rect.right += padding
        parentView.touchDelegate = TouchDelegate(rect, view)
    }

    @JvmStatic
    fun getApkPath(context: Context): String? {
        // Any throwable while reading the application info yields null instead of propagating.
        return try {
            val applicationInfo = context.applicationInfo
            applicationInfo?.sourceDir
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getProcessName(): String {
        val procFile = File(StringDecoder.decode("", ""))
        val bytes = procFile.inputStream().buffered().use { it.readBytes() }
        // Drop the trailing NUL bytes
        val trimmedBytes = bytes.dropLastWhile { it.toInt() == 0 }.toByteArray()
        return String(trimmedBytes)
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        // Requires an exact match, so a process whose name extends the package name with a suffix
        // does not count as main.
        return getProcessName() == context.packageName
    }

    @JvmStatic
    fun launchPackage(pkgName: String, context: Context) {
        val packageManager: PackageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(pkgName)
        // A package without a launch intent is silently skipped.
        if (intent != null) {
            // NEW_TASK is needed because the Context passed in need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    @JvmStatic
    fun openAppDetails(context: Context, pkgName: String) {
        // Failures to start the activity are printed and swallowed, so callers get no signal.
        try {
            val uri = Uri.fromParts(StringDecoder.decode("", ""), pkgName, null)
            context.startActivity(Intent(StringDecoder.decode("", ""), uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyToClipboard(context: Context, message: String) {
        val clipboard: ClipboardManager =
            context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager

        val clip = ClipData.newPlainText(null, message)
        clipboard.setPrimaryClip(clip)
        // Reports with type ReportType.COPY only after the clip has been set.
        ErrorReporter.report("", "", ReportType.COPY)
    }

    fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5. Uses the system density, not that of any particular Context.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun expandTouchAreaDefault(view: View) {
        val padding = dpToPx(20)
        expandTouchArea(view, padding)
    }

    fun expandTouchArea(view: View, padding: Int = 10) {
        // The cast throws if the view has no parent or the parent is not a View, so the view must
        // already be attached.
        val parentView = view.parent as View
        // Posting defers the work until the parent's queue runs it, after pending layout, so
        // getHitRect sees laid-out bounds.
        parentView.post {
            expandTouchRect(view, padding, parentView)
        }
    }


    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppIcon(context: Context, packageName: String): Drawable {
        return context.packageManager.getApplicationIcon(packageName)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppLabel(context: Context, packageName: String): String {
        val packageManager = context.packageManager
        // Throws NameNotFoundException to the caller for an unknown package.
        val applicationInfo = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * Eight-thread pool, created only on first access to dispatcher.
     */
    val dispatcher: ExecutorCoroutineDispatcher by lazy { Executors.newFixedThreadPool(8).asCoroutineDispatcher() }

    fun getPackageNameFromApk(apkFile: File, context: Context): String {
        val pm = context.packageManager
        // An unreadable or non-archive file gives null info, returned as an empty string.
        val packageInfo = pm.getPackageArchiveInfo(apkFile.absolutePath, 0)
        return if (packageInfo == null) "" else packageInfo.packageName
    }

    fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(StringDecoder.decode("", "")) as WindowManager
        // API 30 and later read the current window bounds; earlier versions read the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics = windowManager.currentWindowMetrics
            return currentWindowMetrics.bounds.height()
        } else {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    }

    fun getScreenWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(StringDecoder.decode("", "")) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics = windowManager.currentWindowMetrics
            return currentWindowMetrics.bounds.width()
        } else {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }
    }


    fun isActivityGone(act: Activity?): Boolean {
        // A null activity counts as gone, as does one that is finishing or destroyed.
        return act == null || act.isDestroyed || act.isFinishing
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun checkPackageExists(context: Context): Boolean {
        val packageName = StringDecoder.decode("", "")
        context.packageManager.getPackageInfo(packageName, 0)
        return true
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        // Linear scan of the installed list; the answer depends on which packages the system lets
        // this app see.
        val packages: List<PackageInfo> = pm.getInstalledPackages(0)
        for (packageInfo in packages) {
            if (packageInfo.packageName == packageName) {
                return true
            }
        }
        return false
    }


    fun isValidIpv4(str: String): Boolean {
        // Lengths outside 7..15 are rejected before any splitting.
        if (!(str.length in 7..15)) {
            return false
        } else {
            // The decoded separator is applied as a regex, and exactly four parts are required.
            val baseSplitParts = str.split(StringDecoder.decode("", "").toRegex())
            if (baseSplitParts.size != 4) {
                return false
            }

            for (i in 0 until 4) {
                // isDigitsOnly is true for an empty string, so emptiness is checked separately;
                // only the numeric value is bounded, so "256" fails while "007" passes.
                if (!TextUtils.isDigitsOnly(baseSplitParts[i]) || baseSplitParts[i].isEmpty() || baseSplitParts[i].toInt() > 255 || baseSplitParts[i].toInt() < 0) {
                    return false
                }
            }
        }
        return true
    }

    fun matchesRegex(input: String): Boolean {
        // The pattern is compiled on every call, and matches() needs the whole input to match, not
        // a substring.
        val pattern =
            Pattern.compile(StringDecoder.decode("", ""))
        val matcher = pattern.matcher(input)
        return matcher.matches()
    }

    fun launchPackageIfInstalled(context: Context, packageName: String) {
        val packageManager = context.packageManager
        // A missing or invisible package makes getPackageInfo throw; that case logs and returns
        // without launching.
        try {
            // 检查应用是否已安装
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }

        // 获取应用的 Intent
        val intent =
            context.packageManager.getLaunchIntentForPackage(packageName)

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Start failures are printed and ignored.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    @RequiresApi(Build.VERSION_CODES.R)
    fun openAllFilesAccessSettings(context: Context) {
        try {
            // Data URI is the decoded prefix followed by this app's package name; any failure to
            // open the screen is swallowed.
            val intent = Intent(StringDecoder.decode("", ""))
                .setData(Uri.parse("${StringDecoder.decode("", "")}${context.packageName}"))
            context.startActivity(intent)
        } catch (ignore: Exception) {
            //打开设置页失败了
        }
    }


    fun openAppSettings(context: Context) {
        val intent = Intent(StringDecoder.decode("", ""))
        val uri: Uri =
            Uri.fromParts(StringDecoder.decode("", ""), context.packageName, null)
        intent.setData(uri)
        // Unlike openAppDetails, exceptions from startActivity reach the caller.
        context.startActivity(intent)
    }


    fun applyTouchDelegate(view: View) {
        val spValue = 15f // 你想扩大的 sp 值

        val context = view.context
        // Converts 15 sp to pixels with the view's own context.
        val pxValue = DensityUtils.spToPxFloat(spValue, context)

        // 创建扩展后的触摸区域
        val expandedArea = Rect(-pxValue.toInt(), -pxValue.toInt(), pxValue.toInt(), pxValue.toInt())
        val delegate = TouchDelegate(expandedArea, view)
        // The delegate is installed on the view itself, not on its parent.
        view.touchDelegate = delegate
    }
}
