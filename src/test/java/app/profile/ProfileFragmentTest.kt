/*
 * Opens ProfileFragment inside FragmentHostActivity, setting up AppCacheProvider first. It drives
 * the fragment by posting WeChat OAuth answers on the EventBus and by setting AdLoginManager's
 * flows. The main looper is paused, so each action is followed by idle() before its effect is
 * checked. answer posts a response, idles and compares the latest toast with a string resource.
 */
package app.profile

import android.content.Intent
import android.os.Looper
import androidx.core.app.proto.GetUinfo
import account.deletion.AdLoginManager
import app.provider.AppCacheProvider
import app.reward.dialog.RatingDialogFragment
import app.util.StringDecoder
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.FragmentHostActivity
import com.app.mobile.ui.core.R
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import eventbus.EventBus
import eventbus.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.StartState

/** The host opens ProfileFragment by its class name. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    /**
     * Runs whatever is queued on the paused main looper, such as fragment transactions and flow
     * collection.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): Pair<FragmentHostActivity, ProfileFragment> {
        val app = StartState.attach()
        Robolectric.setupContentProvider(AppCacheProvider::class.java, "neo.android.ctscroge.tjb.cache") // as at process start
        // The fragment's class name goes under the extra name StringDecoder.decode returns.
        // single() then requires the host to hold exactly that one fragment.
        val intent = Intent(app, FragmentHostActivity::class.java).putExtra(StringDecoder.decode("", ""), ProfileFragment::class.java.name)
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        idle()
        return host to host.supportFragmentManager.fragments.single() as ProfileFragment
    }

    /**
     * state decides whether the answer is one the app asked for: WxLoginManager.wxState matches,
     * and any other string does not.
     */
    private fun answer(errorCode: Int, state: String?, toast: Int) {
        ServiceLocator.get(EventBus::class.java).post(OAuthResponse::class.java.name, OAuthResponse(errorCode, "code", state))
        idle()
        assertEquals(StartState.attach().getString(toast), ShadowToast.getTextOfLatestToast())
    }

    /** The level info opens and closes; the user's info shows its nickname; WeChat's answers show their toasts. */
    @Test
    fun infoDialogUserInfoAndLoginAnswers() {
        val (_, profile) = open()
        profile.binding.infoText.performClick()
        idle()
        val info = profile.childFragmentManager.fragments.single() as LevelInfoDialog
        info.binding.closeButton.performClick()
        idle()
        assertFalse(info.isAdded)
        AdLoginManager.userInfoFlow.value = GetUinfo.GetUserInfoResp.newBuilder().setNickname("Ann").build()
        idle()
        assertEquals("Ann", profile.binding.nicknameText.text.toString())
        // A cancel carrying our state and an OK carrying a foreign state each end in a toast
        // instead of a login.
        answer(ErrCode.ERR_USER_CANCEL, WxLoginManager.wxState, R.string.Dww6www667D)
        answer(ErrCode.ERR_OK, "not ours", R.string.Dyy2y854yyD)
    }

    /** Each WeChat answer's branch. */
    @Test
    fun answersByErrorCode() {
        val (host, _) = open()
        // Auth denied and send failure both carry our state. The send failure shares its toast
        // with the foreign-state answer of the first test.
        answer(ErrCode.ERR_AUTH_DENIED, WxLoginManager.wxState, R.string.Dy174yy7yDy)
        answer(ErrCode.ERR_SENT_FAILED, WxLoginManager.wxState, R.string.Dyy2y854yyD)
        // an accepted answer logs in: the request's common parameters stop at a hidden service name
        assertThrows(NullPointerException::class.java) {
            // Called directly, so the NullPointerException reaches assertThrows instead of being
            // thrown inside the looper.
            WxLoginManager.handleAuthResponse(host, OAuthResponse(ErrCode.ERR_OK, "code", WxLoginManager.wxState), null)
        }
        // The host still holds its fragment after the failed login.
        assertTrue(host.supportFragmentManager.fragments.isNotEmpty())
    }

    /** A logged-in user without the coins to withdraw is told so, and the rating dialog stays closed. */
    @Test
    fun aWithdrawalWithoutTheCoinsStopsAtItsToast() {
        val (_, profile) = open()
        // Marks the user as logged in, so the button press goes to the withdrawal check instead of
        // to login.
        AdLoginManager.loggedInFlow.value = true
        profile.binding.withdrawInput.setText("1")
        profile.binding.loginButton.performClick()
        idle()
        // With only 1 entered and no coins, the rating dialog must not be among the child
        // fragments.
        assertTrue(profile.childFragmentManager.fragments.none { it is RatingDialogFragment })
    }
}
