package ad.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity
import IxveTor.ActivityTracker
import IxveTor.BaseHintActivity
import app.quiz.SplashDialog
import app.util.StringDecoder as Strings

object AdActivityHelper {
    // 在目标 Activity 上弹出对话框
    private fun showFullScreenAd(activity: Activity, trackedActivity: Activity?) {
        if (activity.isDestroyed || activity.isFinishing) return
        // 传入的 Activity 是 BaseHintActivity 时不弹出
        if (trackedActivity is BaseHintActivity) return
        
        try {
            val splashDialog = SplashDialog(activity)
            splashDialog.show()
        } catch (ignored: Throwable) {
        }
    }

    fun scheduleShow(activity: Activity?, slotId: Int) {
        val targetActivity = activity ?: ActivityTracker.getInstanceLazy().currentActivity
        if (targetActivity == null || slotId != 1022) return
        val finalActivity = targetActivity
        Handler(Looper.getMainLooper()).postDelayed({
            showFullScreenAd(finalActivity, activity)
        }, 2500L) // 2500ms 延迟展示
    }

    // 空实现
    fun requireActivity(activity: Activity, slotId: Int) {
    }

    fun isAdActivity(activity: Activity): Boolean {
        // 判断是否是广告 Activity
        if (activity is Stub_Standard_Portrait_Activity) {
            val intent = activity.intent
            if (intent != null) {
                try {
                    val stringExtra = intent.getStringExtra(Strings.decode("", ""))
                    if (!TextUtils.isEmpty(stringExtra) && stringExtra!!.endsWith(Strings.decode("", ""))) {
                        return true
                    }
                } catch (ignored: Exception) {
                    // 忽略异常
                }
            }
        }
        return activity is KsRewardVideoActivity
    }
}
