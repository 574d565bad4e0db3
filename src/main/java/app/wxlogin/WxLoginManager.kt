/*
 * Drives WeChat sign-in: sendAuthRequest checks that WeChat is installed, shows a loading dialog
 * and sends an auth request carrying wxState. handleAuthResponse then compares the reply's state
 * and either passes the code to AdLoginManager.login or reports the failure through a toast and
 * the callback. The app id comes from remote config, and the API object is built from it on first
 * use; both are kept for the life of the process. One loading dialog instance is shared by both
 * paths and reused across logins.
 */
package app.wxlogin

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ads.action.EventReporter
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseHintActivity
import IxveTor.RemoteConfigManager
import app.dialog.AnimationDialog
import app.permission.ToastHelper as ErrorReporter
import app.permission.AppContextHolder
import app.permission.ToastHelper
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxLoginManager {
    @JvmField
    val loginTag: String = Strings.decode("", "")
    private var loadingDialog: AnimationDialog? =
        null

    var wxState: String? = null

    /**
     * Evaluated once, so if remote config is absent on first read, appId stays null for the
     * process; wxApi is then null too, and sendAuthRequest stops at the install check.
     */
    private val appIdLazy =
        lazy {
            RemoteConfigManager.getConfig()?.wechatAppId
        }
    val appId: String? by appIdLazy

    private val wxApiLazy =
        lazy {
            appId?.let {
                // AppContextHolder.context must be set before the first wxApi read, otherwise the
                // !! throws.
                WXAPIFactory.createWXAPI(AppContextHolder.context!!, it, false)
            }
        }
    val wxApi: IWXAPI? by wxApiLazy

    fun showLoadingDialog(activity: BaseHintActivity) {
        if (loadingDialog == null) {
            loadingDialog =
                AnimationDialog()
        }
        // The one instance is reused, so a copy that is still attached is dismissed before it is
        // shown again.
        if (loadingDialog?.isAdded == true) loadingDialog?.dismissAllowingStateLoss()
        loadingDialog?.show(activity.supportFragmentManager, Strings.decode("", ""))
    }

    /**
     * Does nothing when no dialog was ever created or it is no longer added.
     */
    fun dismiss() {
        val dialog = loadingDialog
        if (dialog?.isAdded == true) {
            loadingDialog?.dismissAllowingStateLoss()
        }
    }

    fun handleAuthResponse(
        activity: BaseHintActivity,
        message: OAuthResponse,
        callback: DialogView?,
    ) {
        // A response whose state differs from our request is treated as a failure
        if (message.state != wxState) {
            dismiss()
            ToastHelper.toast(R.string.Dyy2y854yyD)
            callback?.onDetach()
            return
        }
        // Only ERR_OK with a non-null code reaches the server login. For the other codes the
        // callback gets onShow on a user cancel, onDismiss2 on a denial and onDetach on any other
        // error.
        when (message.errorCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (message.code != null) {
                    // The wrapper tracks an event, shows a toast, forwards the result to callback
                    // and closes the loading dialog on success or detach; its onShow and
                    // onDismiss2 do nothing, so those leave the dialog open.
                    AdLoginManager.login(
                        lifecycleScope = activity.lifecycleScope,
                        type = 1,
                        account = message.code,
                        dialogView =
                            object : DialogView {
                                override fun isBroadcastEnabled() {
                                    EventReporter.track(Strings.decode("", ""))
                                    ToastHelper.toast(R.string.Dz2zD751zzz)
                                    callback?.isBroadcastEnabled()
                                    dismiss()
                                }

                                override fun onDetach() {
                                    EventReporter.track(Strings.decode("", ""))
                                    callback?.onDetach()
                                    dismiss()
                                    ToastHelper.toast(R.string.Dyy2y854yyD)
                                }

                                override fun onShow() {
                                }

                                override fun onDismiss2() {
                                }
                            },
                    )
                } else {
                    dismiss()
                    ToastHelper.toast(R.string.Dyy2y854yyD)
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                dismiss()
                ToastHelper.toast(R.string.Dww6www667D)
                callback?.onShow()
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                dismiss()
                ToastHelper.toast(R.string.Dy174yy7yDy)
                callback?.onDismiss2()
            }

            else -> {
                dismiss()
                ToastHelper.toast(R.string.Dyy2y854yyD)
                callback?.onDetach()
            }
        }
    }

    /**
     * instanceValue, getInstance and login give callers the same object under other names; login
     * only forwards to sendAuthRequest.
     */
    @get:JvmName("instanceValue")
    val instance get() = this
    fun getInstance() = this
    fun login(activity: BaseHintActivity) = sendAuthRequest(activity)

    /**
     * The request carries the current wxState, and handleAuthResponse rejects any reply whose
     * state differs, so wxState must not change while a login is pending. With a null activity no
     * loading dialog is shown.
     */
    fun sendAuthRequest(activity: BaseHintActivity? = null) {
        if (wxApi?.isWXAppInstalled != true) {
            ErrorReporter.report("", "", ToastHelper)
            return
        }
        activity?.let { showLoadingDialog(it) }
        val request =
            SendAuth.Req().apply {
                scope = Strings.decode("", "")
                state = wxState
            }
        wxApi?.sendReq(request)
        // Runs only after the request has been handed to the WeChat API; the early return for a
        // missing app leaves the flag untouched.
        ApplicationLifecycleObserver.SINGLETON.canChangeIcon = false
    }
}
