/*
 * Base activity for screens built on a view binding. In onCreate it applies an optional intent
 * theme, sets the subclass binding as content, fixes the orientation, records a shortcut launch
 * when the intent carries a matching id, and then calls initViews. Each lifecycle callback updates
 * lifecycleState. When isScreenTrackingEnabled is true, the create, resume, pause and back-press
 * events are also reported to EventOrchestrator. Three lazily built dialog fragments are shown and
 * dismissed through helpers that check isAdded first, so the same instance is not added twice.
 */
package IxveTor

import ads.action.EventReporter as EventOrchestrator
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.app.mobile.ui.core.regionCode
import app.dialog.HintDialog
import app.dialog.LoadingDialog
import app.dialog.ProgressDialog
import app.dialog.TransparentProgressDialog
import app.permission.AppGlobals
import permission.isTranslucentActivity
import shortcut.ShortcutHelper as ShortcutController
import app.util.StringDecoder
import app.widget2.ImageWidgetProvider

abstract class BaseHintActivity : AppCompatActivity() {

    /**
     * Stamped in onResume and subtracted in onPause to get the time on screen. It stays 0 until
     * the first resume.
     */
    private var resumedAtMillis: Long = 0L
    /**
     * Holds NullText until onCreate runs. It then moves through EmptyText, ZeroText, DashText,
     * SpaceText, DotText and BlankText as onCreate, onStart, onResume, onPause, onStop and
     * onDestroy run.
     */
    var lifecycleState: TextToken = TextToken.NullText

    // Theme resource passed in the intent, 0 when absent
    @get:JvmName("getIntentThemeResId")
    val themeResId: Int by lazy {
        // Read on first access, and onCreate triggers that access before super.onCreate.
        intent.getIntExtra(StringDecoder.decode("", ""), 0)
    }

    abstract fun getViewBinding(): ViewBinding
    abstract fun getScreenName(): String
    abstract fun initViews()
    abstract fun getPresenter(): BaseViewModel

    /**
     * Built once and reused, so the isAdded checks in showLoadingDialog and dismissLoadingDialog
     * always refer to the same instance.
     */
    val loadingDialog by lazy { HintDialog() }
    val hintDialog by lazy {
        // The dialog type is chosen by regionCode at first access only. A later change of
        // regionCode does not switch the instance.
        if (regionCode == StringDecoder.decode("", ""))
            TransparentProgressDialog()
        else
            ProgressDialog()
    }
    val secondaryDialog by lazy { LoadingDialog() }

    open fun isFullscreenEnabled(): Boolean = false
    open fun isScreenTrackingEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {

        // Applied before super.onCreate() and setContentView()
        if (themeResId != 0) {
            ImageWidgetProvider.applyTheme(this, themeResId)
        }

        // Forces the window's decor view to be created before super.onCreate()
        window.decorView

        super.onCreate(savedInstanceState)
        lifecycleState = TextToken.EmptyText

        if (isScreenTrackingEnabled()) {
            // Every tracking call sends the screen name joined with a decoded suffix, so
            // getScreenName should return the same value throughout the lifecycle.
            EventOrchestrator.trackScreenCreated(getScreenName() + StringDecoder.decode("", ""))
        }

        setContentView(getViewBinding().root)
        applyRequestedOrientation()

        // Only ids that start with the decoded prefix are recorded, and the prefix is stripped
        // before the id is passed on.
        intent.getStringExtra(StringDecoder.decode("", ""))?.let { id ->
            if (id.startsWith(StringDecoder.decode("", ""))) {
                ShortcutController.recordLaunch(
                    this,
                    id.removePrefix(StringDecoder.decode("", ""))
                )
            }
        }

        // Runs last, after the binding is attached and the orientation is set, so subclasses can
        // use both.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        lifecycleState = TextToken.DashText

        // Checked again on every resume, so a change to the development flag takes effect the next
        // time the screen comes to the front.
        if (AppGlobals.isDevelopmentModeEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        resumedAtMillis = SystemClock.elapsedRealtime()

        if (isScreenTrackingEnabled()) {
            EventOrchestrator.trackScreenResumed(getScreenName() + StringDecoder.decode("", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        lifecycleState = TextToken.SpaceText

        if (isScreenTrackingEnabled()) {
            // elapsedRealtime is monotonic. For example, a resume at 10000 ms and a pause at 13500
            // ms report 3500 ms.
            val timeOnScreen = SystemClock.elapsedRealtime() - resumedAtMillis
            EventOrchestrator.trackScreenPaused(
                getScreenName() + StringDecoder.decode("", ""),
                timeOnScreen
            )
        }
    }

    override fun onBackPressed() {
        // Super runs first, so the event is sent after the activity has handled back, even if that
        // finishes it.
        super.onBackPressed()
        if (isScreenTrackingEnabled()) {
            EventOrchestrator.trackBackPressed(
                getScreenName() + StringDecoder.decode("", "")
            )
        }
    }

    fun showLoading(hint: String = "") {
        // This overload and showLoadingIn always pass cancelable as true.
        showLoadingIn(hint, supportFragmentManager)
    }

    fun showLoadingIn(hint: String = "", fragmentManager: FragmentManager) {
        showLoadingDialog(hint, true, fragmentManager)
    }

    fun showLoading(hint: String = "", cancelable: Boolean) {
        showLoadingDialog(hint, cancelable, supportFragmentManager)
    }

    fun showLoadingDialog(
        hint: String = "",
        cancelable: Boolean,
        fragmentManager: FragmentManager
    ) {
        // The hint and cancelable flag are updated even if the dialog is already showing. Only the
        // show call is guarded.
        loadingDialog.hint = hint
        loadingDialog.setCancelable(cancelable)

        // Shows the dialog only if no fragment with this tag exists in the manager and the
        // instance is not already added.
        if (fragmentManager.findFragmentByTag(StringDecoder.decode("", "")) == null && loadingDialog.isAdded.not()) {
            loadingDialog.show(fragmentManager, StringDecoder.decode("", ""))
        }
    }

    fun showLoadingFromResource(hintRes: Int) {
        showLoadingFromResource(hintRes, supportFragmentManager)
    }

    fun showLoadingFromResource(hintRes: Int, fragmentManager: FragmentManager) {
        // Resolves the string first, then takes the cancelable-true path through showLoadingIn.
        showLoadingIn(getString(hintRes), fragmentManager)
    }

    fun dismissLoadingDialog() {
        if (loadingDialog.isAdded && loadingDialog.isAdded) {
            // Allowing state loss lets the dialog be dismissed even after the activity has saved
            // its state.
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    fun showHintDialog() {
        if (hintDialog.isAdded.not()) {
            hintDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    fun dismissHintDialog() {
        if (hintDialog.isAdded) {
            hintDialog.dismissAllowingStateLoss()
        }
    }

    fun showSecondaryDialog() {
        if (secondaryDialog.isAdded.not()) {
            secondaryDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    private fun applyRequestedOrientation() {
        // On Android 8.0 (API 26) the platform throws when a translucent activity requests a fixed
        // orientation, so the request is skipped there.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            && isTranslucentActivity(this)
        ) return

        requestedOrientation = getDefaultOrientation()
    }

    /**
     * Subclasses override this to choose another orientation. It is skipped in the API 26
     * translucent case.
     */
    open fun getDefaultOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    fun configureSystemBars(
        lightStatusBar: Boolean = false,
        fitSystemWindows: Boolean = false
    ) {
        // With fitSystemWindows false, content draws behind the bars and shows through the
        // transparent status bar.
        WindowCompat.setDecorFitsSystemWindows(window, fitSystemWindows)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT

        val insetsController: WindowInsetsControllerCompat? =
            WindowCompat.getInsetsController(window, window.decorView)
        insetsController?.show(WindowInsetsCompat.Type.statusBars())
        // A value of true gives dark status-bar icons for light content. The safe calls make this
        // a no-op when no controller is returned.
        insetsController?.isAppearanceLightStatusBars = lightStatusBar
    }

    override fun onStart() {
        super.onStart()
        lifecycleState = TextToken.ZeroText
    }

    override fun onStop() {
        super.onStop()
        lifecycleState = TextToken.DotText
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleState = TextToken.BlankText
    }
}
