/*
 * Gives dialog fragments a ViewBinding-based view, a configurable window, lifecycle event
 * reporting and requests to a host activity that extends BaseHintActivity. onCreateView stores the
 * binding from the subclass's inflateBinding. onViewCreated then shapes the window from the open
 * getters and calls initViews last, so subclasses can use binding there. onResume, onPause and
 * onViewCreated report getScreenName to Tracker whenever shouldTrackEvents returns true. The hint
 * helpers act only when the host activity is a BaseHintActivity and do nothing otherwise.
 */
package IxveTor

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.permission.FeatureFlags
import ads.action.EventReporter as Tracker
import app.util.StringDecoder as StringCipher

/**
 * Base dialog fragment with ViewBinding support.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException;
     * hasBinding reports whether it is set.
     */
    lateinit var binding: VB
    var dismissListener: ActivityListener? = null
    @set:JvmName("assignOnDialogDismissListener")
    var onDialogDismissListener by this::dismissListener
    /**
     * Only stored and returned here; setAffirmListener and setOnAffirmListener both write this
     * same field.
     */
    private var affirmListener: ContentCallback? = null
    var closeDismissListener: VoidCallback? = null

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    abstract fun initViews()

    abstract fun getScreenName(): String

    open fun getDimAmount(): Float = 0.5f

    open fun getGravity(): Int = Gravity.CENTER

    open fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    open fun getWindowHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * windowX and windowY become params.x and params.y in onViewCreated, as offsets relative to
     * the position chosen by getGravity.
     */
    open val windowX: Int
        get() = 0

    open val windowY: Int
        get() = 0

    /**
     * Zero is the value that means none, so the window keeps its default animations; onViewCreated
     * applies any other value.
     */
    open val animationStyle: Int
        get() = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.apply {
            // The attributes are read, changed, then reassigned below, because the window applies
            // layout changes when attributes is set.
            val params = attributes
            params.gravity = getGravity()
            params.width = getWindowWidth()
            params.height = getWindowHeight()
            params.x = windowX
            params.y = windowY
            attributes = params
            
            setDimAmount(getDimAmount())
            
            if (animationStyle != 0) {
                setWindowAnimations(animationStyle)
            }
            
            // Dim the content behind the dialog
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)
            // The transparent window background leaves only the bound layout's own drawing visible
            // around the content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        if (shouldTrackEvents()) {
            Tracker.trackCreated(getScreenName() + StringCipher.decode("", ""))
        }

        // Runs after the binding and window setup, so subclass view code sees a fully configured
        // dialog.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        
        // Block screenshots while secure mode is on
        dialog?.window?.let { window ->
            if (FeatureFlags.enabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        
        if (shouldTrackEvents()) {
            Tracker.trackResumed(getScreenName() + StringCipher.decode("", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        if (shouldTrackEvents()) {
            Tracker.trackPaused(getScreenName() + StringCipher.decode("", ""))
        }
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        
        // The listener receives the host activity once the base dismissal has run.
        dismissListener?.onActivityReady(requireActivity())
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The guard makes repeat calls do nothing while the fragment is added, visible or
            // being removed; commitAllowingStateLoss lets the add go through after the host has
            // saved its state.
            if (!isAdded && !isVisible && !isRemoving) {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Silent catch
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // The commit runs synchronously, so the dialog is added before showNow returns; unlike
            // show, any exception propagates.
            ft.commitNowAllowingStateLoss()
        }
    }

    override fun dismiss() {
        // Dismissal is skipped when the fragment is not added, so calling it on a detached dialog
        // has no effect.
        if (isAdded) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    open fun shouldTrackEvents(): Boolean = true

    /**
     * Acts only on an existing dialog; when it is null, nothing happens.
     */
    open fun setCancelOnTouchOutside(cancelable: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    // Property form of setCancelOnTouchOutside that some dialogs write
    var cancelOnTouchOutside = true
        /**
         * The setter stores the value and passes it to setCancelOnTouchOutside; before the dialog
         * exists, only the field changes.
         */
        @JvmName("assignCancelOnTouchOutside") set(value) { field = value; setCancelOnTouchOutside(value) }
    @set:JvmName("assignIsCancelOnTouchOutside")
    var isCancelOnTouchOutside: Boolean by this::cancelOnTouchOutside

    fun hasBinding(): Boolean = ::binding.isInitialized

    fun getAffirmListener(): ContentCallback? = affirmListener

    fun setAffirmListener(listener: ContentCallback?) {
        affirmListener = listener
    }

    /**
     * Passes the string resource and the activity's fragment manager so the host can show its
     * loading hint.
     */
    fun showHintRes(hintTextRes: Int) {
        val activity = activity
        if (activity is BaseHintActivity) {
            activity.showLoadingFromResource(hintTextRes, requireActivity().supportFragmentManager)
        }
    }

    fun showHintText(text: String = "") {
        val activity = activity
        if (activity is BaseHintActivity) {
            activity.showLoadingIn(text, requireActivity().supportFragmentManager)
        }
    }

    fun notifyHostPaused() {
        val activity = activity
        if (activity is BaseHintActivity) {
            activity.showHintDialog()
        }
    }

    fun notifyHostReset() {
        val activity = activity
        if (activity is BaseHintActivity) {
            activity.showSecondaryDialog()
        }
    }

    fun notifyHostClosed() {
        val activity = activity
        if (activity is BaseHintActivity) {
            activity.dismissLoadingDialog()
        }
    }

    /**
     * These aliases forward to the helpers they call, with the same host check.
     */
    fun hideHintText() = notifyHostClosed()

    fun notifyHostWithdrawCompleted() = notifyHostClosed()

    fun notifyHostRewardTriggered(hintText: String) = showHintText(hintText)

    fun notifyHostDismissed() {
        val activity = activity
        if (activity is BaseHintActivity) {
            activity.dismissHintDialog()
        }
    }

    /**
     * Same effect as setOnDialogDismissListener; onDismiss invokes the stored listener.
     */
    fun setOnDismissListener(listener: ActivityListener?) = setOnDialogDismissListener(listener)

    fun setOnDialogDismissListener(listener: ActivityListener?) {
        dismissListener = listener
    }

    fun setOnDialogCloseDismissListener(listener: VoidCallback?) {
        closeDismissListener = listener
    }

    fun setOnAffirmListener(listener: ContentCallback?) {
        affirmListener = listener
    }
}
