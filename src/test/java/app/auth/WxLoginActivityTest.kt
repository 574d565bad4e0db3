/*
 * Opens the WeChat login page. For each of three error codes, it posts an OAuthResponse on the
 * event bus and checks that the latest toast is the string paired with that code. Each response is
 * delivered by idling the main looper before the toast is read.
 */
package app.auth

import android.content.Intent
import android.os.Looper
import app.wxlogin.OAuthResponse
import com.app.mobile.ui.core.R
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import eventbus.EventBus
import eventbus.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.StartState

/** The WeChat login page (manifest entry) hears each answer on the bus and toasts it by its numeric id. */
@RunWith(RobolectricTestRunner::class)
class WxLoginActivityTest {
    @Test
    fun answersShowTheirToasts() {
        val app = StartState.attach()
        // setup() takes the page through create, start and resume before any response is posted.
        Robolectric.buildActivity(WxLoginActivity::class.java, Intent(app, WxLoginActivity::class.java)).setup()
        // Each toast replaces the latest one, so each code's string is checked inside the loop,
        // right after its own post.
        for ((code, toast) in listOf(ErrCode.ERR_USER_CANCEL to R.string.Dww6www667D, ErrCode.ERR_AUTH_DENIED to R.string.Dy174yy7yDy, ErrCode.ERR_SENT_FAILED to R.string.Dyy2y854yyD)) {
            ServiceLocator.get(EventBus::class.java).post(OAuthResponse::class.java.name, OAuthResponse(code, "code", ""))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast())
        }
    }
}
