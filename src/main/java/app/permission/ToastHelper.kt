/*
 * Wraps the Logger toast library in one singleton. init sets the style and a top position once,
 * then every show variant ends in Logger.showRes or Logger.showText, except showCustomView, which
 * builds a platform Toast directly. The many alias methods let callers use different names for the
 * same two calls. The key and salt overloads decode the message with StringDecoder before it is
 * shown.
 */
package app.permission

import toast.Logger
import toaststyle.ToastConfig
import com.app.mobile.ui.core.R
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes
import app.util.StringDecoder

/**
 * 自定义Toast工具类
 */
object ToastHelper {
    /**
     * Runs on first access of ToastHelper, so AppContextHolder must already hold a context, since
     * the offset is read from its resources.
     */
    init {
        Logger.setConfig(ToastConfig())
        // 默认显示在顶部，纵向偏移取自资源
        Logger.setGravityWithOffset(Gravity.TOP, 0, AppContextHolder.context.resources.getDimension(R.dimen.toast_offset_y).toInt(), 0f, 0f)
    }

    fun showTextRes(@StringRes resId: Int) {
        Logger.showRes(resId)
    }

    fun showText(msg: String?) {
        Logger.showText(msg)
    }

    /**
     * Nothing here restores the TOP gravity set in init, so Logger's gravity after this call
     * depends on how Logger keeps it.
     */
    fun showTextWithGravity(msg: String?, gravity: Int) {
        Logger.setGravity(gravity)
        Logger.showText(msg)
    }

    /**
     * Gives Java callers a static field that reaches the same object that getInstance returns.
     */
    @JvmField
    val instance: ToastHelper = this

    fun getInstance(): ToastHelper = this

    fun show(msg: String?) = showText(msg)
    fun showToast(msg: String?) = showText(msg)
    fun showShort(msg: String?) = showText(msg)
    fun log(msg: String?) = showText(msg)
    fun showText(msg: String?, gravity: Int) = showTextWithGravity(msg, gravity)
    fun toast(@StringRes resId: Int) = showTextRes(resId)
    fun error(@StringRes resId: Int) = showTextRes(resId)

    /** Shows the hidden message that [key] and [salt] decode to; [receiver] is what the caller shows it through. */
    fun show(key: String, salt: String, receiver: Any?) = showText(StringDecoder.decode(key, salt))
    fun showToast(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)
    fun showShort(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)
    fun toast(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)
    fun report(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)
    fun toastAndReport(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)
    fun reportError(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)
    fun reportAdWarning(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)
    fun postLoadAdFailedError(key: String, salt: String, receiver: Any?) = show(key, salt, receiver)

    /**
     * Bypasses Logger and its configuration entirely, showing the inflated layout centred with no
     * offset for Toast's default duration.
     */
    fun showCustomView(context: Context, layoutId: Int) {
        Toast(context).apply {
            view = LayoutInflater.from(context).inflate(layoutId, null)
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
