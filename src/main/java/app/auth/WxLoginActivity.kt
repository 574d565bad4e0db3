/*
 * Runs a WeChat sign-in screen that slides the login button in, sends an auth request to the
 * WeChat app, and takes the reply from a message-bus subscription. A reply with a code goes to
 * AdLoginManager.login with this activity as its callback. The isBroadcastEnabled callback then
 * starts a user-info fetch, and onUserInfo preloads ad strategy and slots, shows a hint dialog and
 * asks for two permissions. The permission result closes that dialog and replaces the task with
 * PrivacyDialogLayout.
 */
package app.auth

import IxveTor.BaseHintActivity
import IxveTor.RemoteConfigManager

import app.reward.dialog.HintFragment

import app.wxlogin.OAuthResponse

import account.deletion.UserInfoCallback
import account.deletion.AdLoginManager
import account.deletion.DialogView

import app.quiz.PrivacyDialogLayout

import ads.loader.AdSlotManager

import ad.strategy.AdStrategyLoader

import app.about.AppInfoViewModel

import databinding.WxLoginBinding

import utils.ActivityUtils

import eventbus.ServiceLocator
import eventbus.EventBus as MessageBus

import app.permission.ToastHelper as ErrorReporter

import app.permission.ToastHelper

import app.display.ScreenUtils as DisplayUtils

import app.util.StringDecoder

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.proto.GetUinfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.Dispatchers

class WxLoginActivity : BaseHintActivity(),
    DialogView,
    UserInfoCallback{

    private val loadingDialog3 by lazy{ HintFragment() }
    private val viewModel by viewModels<AppInfoViewModel>()
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {WxLoginBinding.inflate(layoutInflater) }
    /**
     * Matched in onRequestPermissionsResult so only this screen's permission request moves on to
     * the next screen.
     */
    private val permissionRequestCode = 12113
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit getWxApi()
     * below.
     */
    @get:JvmName("wxApiValue")
    private val wxApi: IWXAPI by lazy {
        val c=RemoteConfigManager.getConfig();
        WXAPIFactory.createWXAPI(this,c?.wechatAppId, false)
    }
    override fun getScreenName(): String =StringDecoder.decode("", "")
    override fun getPresenter(): AppInfoViewModel = viewModel
    override fun initViews() {
        ActivityUtils.setStatusBarLight(this,true)
        // Delivers OAuthResponse events to handleWxResponse on the main thread, tied to this
        // activity's lifecycle at the CREATED state.
        ServiceLocator.getService(MessageBus::class.java).subscribe(this,
            OAuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { response: OAuthResponse ->
            handleWxResponse(response)
        }
        getViewBinding().loginButton.setOnClickListener(this::onLoginClick)
        // Animates translationX from the screen width to zero over 500 ms; on a 1080 px wide
        // screen the button starts 1080 px to the right and slides into place.
        ValueAnimator.ofFloat(DisplayUtils.getScreenWidth(this).toFloat(), 0f).apply {
            addUpdateListener(this@WxLoginActivity::onAnimationUpdate)
            duration = 500
            start()
        }
    }
    override fun getViewBinding(): WxLoginBinding = binding
    private fun onAnimationUpdate(animator: ValueAnimator) {
        getViewBinding().loginButton.translationX = animator.animatedValue as Float
    }

    fun handleWxResponse(resp: OAuthResponse) {
        // Rejects any reply whose state differs from the value put into the request in
        // onLoginClick.
        if (resp.state !=StringDecoder.decode("", "") ) {
            ToastHelper.instance.error(2131690415)
            return
        }
        when (resp.errorCode) {
            BaseResp.ErrCode.ERR_OK->{
                showLoadingFromResource(com.app.mobile.ui.core.R.string.wx_login_loading)
                // A success reply with a null code is handled like a generic failure.
                resp.code?.let {
                    // Passing this makes the activity the DialogView that receives the login
                    // outcome.
                    AdLoginManager.login(lifecycleScope, 1,it, this)
                } ?: run {
                    dismissLoadingDialog()
                    ToastHelper.instance.error(2131690415)
                }
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED ->{
                dismissLoadingDialog()
                ToastHelper.instance.error(2131690414)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL ->{
                dismissLoadingDialog()
                ToastHelper.instance.error(2131690413)
            }
            else -> {
                dismissLoadingDialog()
                ToastHelper.instance.error(2131690415)
            }
        }
    }

    private fun onLoginClick(view: View) {
        if (wxApi.isWXAppInstalled) {
            showLoadingFromResource(com.app.mobile.ui.core.R.string.wx_auth_loading)
            val req = SendAuth.Req().apply {
                // The state set here is the value handleWxResponse compares against.
                scope =StringDecoder.decode("", ""); state =StringDecoder.decode("", "")
            }
            wxApi.sendReq(req)
        } else {
            // When WeChat is not installed, no request is sent and no loading dialog is shown.
            ErrorReporter.report("", "", ToastHelper.instance)
        }
    }
    override fun onShow() { }
    override fun onDone() {
        dismissLoadingDialog()
        ErrorReporter.report("", "", ToastHelper.instance)
    }
    /**
     * Swaps the login loading message for a user-info one while AdLoginManager fetches the
     * profile, with this activity receiving it in onUserInfo.
     */
    override fun isBroadcastEnabled() {
        dismissLoadingDialog()
        AdLoginManager.fetchUserInfo(lifecycleScope ,this)
        showLoadingFromResource(com.app.mobile.ui.core.R.string.user_info_loading)
    }
    override fun onDetach() {
        dismissLoadingDialog()
        ErrorReporter.report("", "", ToastHelper.instance)
    }
    override fun onUserInfo(userInfo: GetUinfo.GetUserInfoResp) {
        dismissLoadingDialog()
        AdStrategyLoader.instance.loadStrategy({ }, {})
        AdSlotManager.getInstanceLazy().preload(2000)
        // Same HintFragment instance that onRequestPermissionsResult dismisses.
        getLoadingDialog4().show(supportFragmentManager, StringDecoder.decode("", ""))
       ActivityCompat.requestPermissions(this@WxLoginActivity, arrayOf(
           StringDecoder.decode("", ""),
           StringDecoder.decode("", "")
        ), permissionRequestCode
        )
    }
    fun getWxApi(): IWXAPI = wxApi
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Continues to the next screen whatever the user granted.
        if (requestCode == permissionRequestCode) {
            try {
                // Exceptions from dismissing are ignored so navigation still happens.
                getLoadingDialog4().dismissAllowingStateLoss()
            } catch (e:Exception) {

            }
            val intent= Intent(this, PrivacyDialogLayout::class.java)
            // Together with CLEAR_TASK, the new activity becomes the task's root and this login
            // screen is removed from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
    /**
     * Returns the single lazily created HintFragment, so show and dismiss act on the same dialog.
     */
    fun getLoadingDialog4(): HintFragment = loadingDialog3

    override fun onDismiss2() {  }
}
