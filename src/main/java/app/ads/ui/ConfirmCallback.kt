/*
 * Handles the two buttons of EmpowerFragment: confirm records an event, sends an auth request
 * through WxLoginManager and dismisses, while cancel only dismisses.
 */
package app.ads.ui

import ads.action.EventReporter
import IxveTor.BaseHintActivity
import app.util.StringDecoder
import app.wxlogin.WxLoginManager

class ConfirmCallback(private val fragment: EmpowerFragment) : EmpowerFragment.EmpowerListener {

    override fun onConfirm() {
        // 首先上传埋点数据
        EventReporter.instance.recordAndForwardEighth(
            StringDecoder.decode("", "")
        )

        // 获取fragment关联的activity，并发起登录授权请求
        val activity = fragment.requireActivity()
        // The host activity must be a BaseHintActivity, or this cast throws ClassCastException.
        WxLoginManager.instance.sendAuthRequest(activity as BaseHintActivity)

        // 关闭当前的fragment
        fragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.dismissAllowingStateLoss()
    }
}
