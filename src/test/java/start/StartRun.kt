/*
 * Boots the program under Robolectric the way Android would. It builds the Application named in
 * the manifest, then sets by hand the context, settings store, activity tracker and ad layer that
 * its initializer would set. It launches the launcher activity three times (before consent, after
 * LaunchGuard's consent, and with an emulator fingerprint), follows the started intents to the
 * home, its tabs and its menu, and then opens several pages directly. Each screen is saved through
 * shot as a PNG and a view-tree text file. Failures in the Application, looper tasks and parts are
 * reported by stop and the run goes on; failures in open or in the home and menu lookups end the
 * test.
 */
package start

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import EEffff327f5.PangleAdapter
import IxveTor.ActivityTracker
import ad.adapter.KsAdapterFactory
import ad.cache.AdPlatformRegistry
import ads.baidu.bridge.BaiduSdkProvider
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads.gdt.GdtAdAdapterFactory
import app.launch.LaunchGuard
import app.quiz.MenuFragment
import app.quiz.PrivacyDialogLayout
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import app.util.ActivityProvider
import app.util.StringDecoder
import app.checkin.RewardDialogFragment2 as CheckInRewardDialog
import com.app.mobile.ui.core.FragmentHostActivity
import com.app.mobile.ui.core.TaskDialogs
import com.app.mobile.ui.map.MapFragment
import com.app.mobile.ui.pwheel.LuckyWheelFragment
import Eeee5Ee947e.SdkInitializer as ToponSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testing.StartState
import java.io.File
import java.time.Duration

/** The start command (`mvn -B -Pstart test`): the program started as Android starts it; each screen to target/start/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    /**
     * Cleared and recreated whenever an instance is built, and JUnit builds one per test method,
     * so target/start holds only the latest run's screens.
     */
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private var screens = 0

    /**
     * Finds the first stack frame whose class lies outside the JDK, Kotlin, platform and
     * Robolectric packages in the regex, so the report points at the program's own code; if every
     * frame matches, the location prints as null.
     */
    private fun stop(e: Throwable) {
        val at = e.stackTrace.firstOrNull { !it.className.matches(Regex("^(java|jdk|kotlin|kotlinx|android|androidx|com\\.android|org\\.robolectric|sun)\\..*")) }
        println("  stop at a hidden string: ${e.javaClass.simpleName} at ${at?.fileName}:${at?.lineNumber} (${at?.className}.${at?.methodName})")
    }

    /**
     * Advances the main looper in ms/100 slices of 100 ms, so idle(500) runs five slices: 500 ms
     * of looper time plus about 100 ms of real sleep for background threads; under 100 ms nothing
     * runs. An exception from a posted task is reported and the remaining slices still run.
     */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) {
        Thread.sleep(20)
        try { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } catch (e: Throwable) { stop(e) }
    }

    /**
     * One line per view, indented two spaces per level: class, the resource entry name when the id
     * is positive and resolves, the size, and hidden for INVISIBLE or GONE; a ViewGroup's children
     * follow recursively.
     */
    private fun tree(v: View, depth: Int = 0): String {
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val line = "  ".repeat(depth) + v.javaClass.name + (id?.let { " #$it" } ?: "") +
            " ${v.width}x${v.height}" + (if (v.visibility != View.VISIBLE) " hidden" else "") + "\n"
        return line + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { tree(g.getChildAt(it), depth + 1) } } ?: "")
    }

    private fun shot(name: String, root: View) {
        idle(500)
        if (root.width == 0) { // a dialog's window the host never laid out: as wide as the screen, as tall as it needs
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        // Numbers files in call order, so the second shot, consent, becomes 02-consent.png and
        // 02-consent.txt and the listing sorts in the order the screens were taken.
        val file = "%02d-%s".format(++screens, name)
        // Bitmap.createBitmap throws on a zero width or height, so a view that stays unmeasured
        // still yields a 1x1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Real pixels come from the NATIVE graphics mode set on the class; drawing follows the
        // idle so that posted layout passes have run.
        root.draw(Canvas(bitmap))
        File(out, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$file.txt").writeText(tree(root))
        println("screen $name: target/start/$file.png, $file.txt")
    }

    /**
     * Uses the decor view, so the image covers the whole window, not just the content view.
     */
    private fun shot(name: String, activity: Activity) = shot(name, activity.window.decorView)

    /**
     * setup() drives the activity through create, start, post-create, resume and visible; an
     * exception there is not caught and ends the test.
     */
    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        println("opens ${type.name}")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Robolectric's record of startActivity calls; each read removes the oldest intent, so it
     * answers null once the activity has started nothing more.
     */
    private fun nextFrom(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** A page or dialog that the program opens from a part's own code, on the activity that would host it. */
    private fun part(name: String, page: Fragment, host: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()) {
        // The default host is a new blank FragmentActivity built on each call. A DialogFragment is
        // shown synchronously with showNow; other fragments are added into android.R.id.content
        // with commitNow. A failure is reported and the shot is still taken.
        println("opens ${page.javaClass.name}")
        try {
            if (page is DialogFragment) page.showNow(host.supportFragmentManager, name)
            else host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        } catch (e: Throwable) { stop(e) }
        idle(1500)
        // A dialog fragment is captured from its own dialog window; when it has no dialog, or the
        // page is not a dialog, the host's window is captured instead.
        shot(name, (page as? DialogFragment)?.dialog?.window?.decorView ?: host.window.decorView)
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()!!
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> stop(e) }
        // the tests' robolectric.properties name the platform's Application: the manifest's own is read from the manifest
        val name = Regex("<application[^>]*android:name=\"([^\"]+)\"").find(File("src/main/AndroidManifest.xml").readText())!!.groupValues[1]
        println("Application (manifest): $name")
        val application = Class.forName(name).getDeclaredConstructor().newInstance() as Application
        // Application.attach is hidden, so it is reached by reflection; it gives the new
        // Application the runtime application's base context before onCreate runs.
        ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, application, "attach", ClassParameter.from(Context::class.java, app.baseContext))
        try { application.onCreate() } catch (e: Throwable) { stop(e) }

        StartState.attach()
        println("sets, as AppInitializer.attach would: the context holders and the MMKV settings store")
        app.registerActivityLifecycleCallbacks(ActivityTracker.instanceLazy)
        println("sets, as AppInitializer.attach would: ActivityTracker registered for the activities' lifecycle")
        AdConfigSource.application = app
        AdConfigSource.clusterConfig = ClusterConfig.Builder().withActivityGetter(ActivityProvider())
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        // Maps each network id to its loader; the ids printed on the next line must match this
        // list.
        listOf(2 to GdtAdAdapterFactory(), 3 to BaiduSdkProvider(), 5 to KsAdapterFactory(), 1002 to ToponSdk(), 1001 to PangleAdapter())
            .forEach { (id, loader) -> AdPlatformRegistry.registerAdWorkshop(id, loader) }
        println("sets, as AppInitializer.attach would: the ad layer installed, the five networks registered (2, 3, 5, 1002, 1001)")
        // Builds slots 1010 and 1014, each with one waterfall holding a single ad from network 2
        // at position pos1010 or pos1014 with the value 600; the strategy then pairs network 2
        // with its app id.
        val slots = listOf(1010, 1014).map { AdSlot2(it, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos$it", "600", 0, 1, null))), null) }
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), slots))
        println("sets, as the ad server would answer (its request stops at CommonParamsProvider): the launch slots 1010/1014 served by GDT's splash")

        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolves the launcher from the MAIN/LAUNCHER intent within the package; asSubclass fails
        // the test if that activity is not a FragmentActivity, which the consent lookup needs.
        val launcher = Class.forName(app.packageManager.resolveActivity(main, 0)!!.activityInfo.name).asSubclass(FragmentActivity::class.java)
        // Makes the intent explicit, so all three launches target the same class.
        main.setClassName(app, launcher.name)
        println("launch 1 (MAIN/LAUNCHER), the terms not yet agreed")
        var splash = open(main, launcher)
        shot("launcher", splash)
        idle(2100)
        // After 2.1 s of looper time, the first dialog fragment that has a window is captured;
        // with none, no consent screen is saved.
        splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.window?.let { shot("consent", it.decorView) }
        LaunchGuard.enableProgress()
        println("sets, as accepting the terms would (LaunchGuard.enableProgress; the dialog stopped before it wired its buttons)")

        println("launch 2 (MAIN/LAUNCHER), the terms agreed")
        splash = open(main, launcher)
        idle(3000)
        shot("launcher-started", splash)
        println("launch 3 (MAIN/LAUNCHER) as on an emulator, where the launcher skips its start tasks (their server request stops above)")
        // Sets Build.FINGERPRINT to generic, which the launcher's emulator check reads; it stays
        // set for the rest of the test.
        ShadowBuild.setFingerprint("generic")
        splash = open(main, launcher)
        idle(3000)
        shot("splash-ad", splash)

        // Follows the splash's started intent when there is one, else the home class directly;
        // either way the activity is built as PrivacyDialogLayout.
        val home = open(nextFrom(splash) ?: Intent(app, PrivacyDialogLayout::class.java), PrivacyDialogLayout::class.java)
        shot("home", home)
        val tabs = home.getViewBinding().tabLayout
        // Starts at 1 because the home shot already shows the first tab; a single-tab layout gives
        // no tab shots.
        for (i in 1 until tabs.tabCount) {
            tabs.getTabAt(i)!!.select()
            shot("home-tab-$i", home)
        }
        // first() throws if no MenuFragment is attached, ending the test.
        val menu = home.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().first()
        menu.binding.aboutView.performClick()
        // The click's intent is opened by its component's class; an intent with no component fails
        // the !! and ends the test.
        nextFrom(home)?.let { shot("about", open(it, Class.forName(it.component!!.className).asSubclass(Activity::class.java))) }
        menu.binding.versionView.performClick()
        println("menu: version written to the log")
        menu.binding.webView.performClick()
        nextFrom(home)?.let { shot("web-page", open(it, Class.forName(it.component!!.className).asSubclass(Activity::class.java))) }

        println("one page of each part, as its own code opens it (the home's tabs can't reach them: their function names are hidden)")
        // Each part gets its own blank host from part's default argument.
        part("wallet", TaskDialogs.createNoviceDialog())
        part("check-in", CheckInRewardDialog.newInstance())
        part("game-prize-wheel", LuckyWheelFragment())
        part("game-reward-dialog", TaskDialogs.createPositionDialog("task"))
        val map = Intent(app, FragmentHostActivity::class.java).putExtra(StringDecoder.decode("", ""), MapFragment::class.java.name)
        println("opens ${MapFragment::class.java.name} in ${FragmentHostActivity::class.java.name}")
        val mapHost = Robolectric.buildActivity(FragmentHostActivity::class.java, map)
        // Stops at visible without resume, and a failure in any step is reported; the controller
        // already holds the activity, so the shot is still taken.
        try { mapHost.create().start().visible() } catch (e: Throwable) { stop(e) }
        shot("map", mapHost.get())
    }
}
