/*
 * Shows a small non-blocking popup at the top center of the screen and closes it by itself after
 * 3.5 seconds. onCreate styles the window and starts the timer. onStart then sizes and offsets the
 * window from dimension values.
 */
package app.quiz

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.SplashBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.R

class SplashDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 상단 중앙 배치, 배경 어둡게 하지 않음, 포커스 받지 않음
        window?.let { w ->
            w.attributes?.apply {
                windowAnimations = R.style.SplashDialogAnimation
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            w.setDimAmount(0f)
            // Key input and focus stay with the window underneath.
            w.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Back presses and outside touches do not close it; the delayed dismiss below does.
        setCancelable(false)

        val root = SplashBinding.inflate(LayoutInflater.from(context)).root
        setContentView(root)
        // With a transparent window background, only the inflated layout's own drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 프로세스 수명주기 스코프에서 3.5초 후, 액티비티가 살아 있으면 닫기
        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        // The process scope is not tied to this dialog or its activity, so the coroutine can
        // outlive both. The isFinishing and isDestroyed check keeps dismiss from running against
        // an activity that is gone.
        owner.lifecycleScope.launch {
            delay(3500L)
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            // getDimension returns pixels as a float, and toInt truncates it, so 120.7 becomes
            // 120.
            width = context.resources.getDimension(com.app.mobile.ui.core.R.dimen.splash_dialog_width).toInt()
            height = context.resources.getDimension(com.app.mobile.ui.core.R.dimen.splash_dialog_height).toInt()
            // 세로 오프셋
            y = context.resources.getDimension(com.app.mobile.ui.core.R.dimen.splash_dialog_offset_y).toInt()
        }
    }
}
