package app.permission

import toast.Logger
import toaststyle.ToastConfig
import com.app.mobile.ui.core.R
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * 自定义Toast工具类
 */
object ToastHelper {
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

    fun showTextWithGravity(msg: String?, gravity: Int) {
        Logger.setGravity(gravity)
        Logger.showText(msg)
    }

    fun showCustomView(context: Context, layoutId: Int) {
        Toast(context).apply {
            view = LayoutInflater.from(context).inflate(layoutId, null)
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
