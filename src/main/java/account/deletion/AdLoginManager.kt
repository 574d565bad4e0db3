/*
 * Sends signed login, load and user-info requests and keeps the account and ad state that other
 * code reads. Each request is built by RequestSigner, turned into a flow of
 * Response.CommonResponse by ResponseFlowBuilder, and handed to a collector that checks for code
 * 200. On success the collectors write to the settings store and publish to loggedInFlow,
 * levelFlow or userInfoFlow. Show and daily counters, the last-increment time and the one-time
 * level all live in the settings store under keys computed when the object is first used.
 */
package account.deletion

import androidx.core.app.proto.Load
import androidx.core.app.proto.Response
import androidx.core.app.proto.UserLogin
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import app.logging.Logger
import app.device.CommonParamsProvider
import app.device.RequestSigner
import app.settings.SettingsProvider
import FFeee8255ee.SaveWriter
import androidx.core.app.proto.GetUinfo
import ads.loader.AdSlotManager
import app.permission.truncateToHour
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date
import app.util.StringDecoder as StringCipher

object AdLoginManager {

    /**
     * Suspends until the login response flow completes, because coroutineScope waits for the work
     * it starts.
     */
    suspend fun login(req: UserLogin.UserLoginReq, callback: DialogView? = null){
        LoginRunner(req, callback).run()
    }

    suspend fun load(ecpm: Int){
        LoadRequestRunner(ecpm).run()
    }

    private class LoginRunner(private val body: UserLogin.UserLoginReq, private val loginCallback: DialogView?){
        suspend fun run(){
            coroutineScope {
                val request = RequestSigner.instance.buildRequest(
                    StringCipher.decode("", ""),
                    body
                )
                val responseType = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
                // The catch only covers failures while the request flow is produced; an exception
                // thrown inside the collector passes through it.
                ResponseFlowBuilder.build("", "", responseType, request, responseType)
                .catch { LoginFailureHandler(loginCallback).handle() }
                .collect(LoginResponseCollector(loginCallback))
            }
        }

        private class LoginFailureHandler(private val loginCallback: DialogView?){
            suspend fun handle(){
                loginCallback?.onDetach()
            }
        }

        private class LoginResponseCollector(private val loginCallback: DialogView?) :
            FlowCollector<Response.CommonResponse> {
            override suspend fun emit(value: Response.CommonResponse) {
                // Only code 200 marks the user as logged in. Any other code writes a record with
                // the code appended and detaches the callback.
                if(value.code == 200){
                    SaveWriter.write(StringCipher.decode("", ""))
                    SettingsProvider.get().putBoolean(StringCipher.decode("", ""), true)
                    loggedInFlow.value = true
                    loginCallback?.isBroadcastEnabled()
                }else{
                    SaveWriter.write(StringCipher.decode("", "") + value.code)
                    loginCallback?.onDetach()
                }
            }
        }
    }

    /**
     * Reports the given ecpm with common parameters. The response decides loggedInFlow.
     */
    private class LoadRequestRunner(private val ecpm: Int) {

        suspend fun run() {
            coroutineScope {
                val request = RequestSigner.instance.buildRequest(
                    StringCipher.decode("", ""),
                    Load.LoadReq.newBuilder()
                        .setCommon(CommonParamsProvider.buildCommonParams())
                        .setEcpm(ecpm)
                        .build()
                )
                val responseType = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
                ResponseFlowBuilder.build("", "", responseType, request, responseType)
                .catch { LoadFailureHandler.handle() }
                .collect(LoadResponseCollector)
            }
        }

        private object LoadFailureHandler {
            suspend fun handle() {
                // A failed request stores false under the same flag that a successful response
                // sets to true.
                SettingsProvider.get().putBoolean(StringCipher.decode("", ""), false)
            }
        }

        private object LoadResponseCollector : FlowCollector<Response.CommonResponse> {
            override suspend fun emit(value: Response.CommonResponse) {
                if (value.code == 200) {
                    SettingsProvider.get().putBoolean(StringCipher.decode("", ""), true)
                    // The payload bytes are parsed as a LoadResp. Logged-in state is true only
                    // when logined is exactly 1, so 0 or any other value gives false.
                    val response = Load.LoadResp.parseFrom(value.data.value.toByteArray())
                    Logger.logd(StringCipher.decode("", "") + response)
                    loggedInFlow.value = response.logined == 1
                } else {
                    Logger.logd(StringCipher.decode("", ""))
                    SettingsProvider.get().putBoolean(StringCipher.decode("", ""), false)
                }
            }
        }
    }

    // Error handler that swallows failures without any action
    private object IgnoreErrorHandler {
        suspend fun handle() {}
    }

    /**
     * Stays null until a login or load response arrives. isLoggedIn treats null the same as false.
     */
    val loggedInFlow : MutableStateFlow<Boolean?> = MutableStateFlow(null)

    val instance get() = this

    /**
     * instance and getInstance both return this object; the JvmName gives Java callers instanceOf.
     */
    @JvmName("instanceOf")
    fun getInstance() = this

    /**
     * Store keys, each computed once when the object is initialized.
     */
    private val loginFlagKey = StringCipher.decode("qv6v25-R747Dl5WH6Lm5tw", "ymYwWkxuFMY")
    private val clearKey = StringCipher.decode("f5ni9K-bVHOYZkA9HpifjFQ4jbR2cU7NFncNeXWyfxU", "xMj_WxN5lAw")
    private val levelKey = StringCipher.decode("1wj4glyo7OXK0dLBUjm3snoeSeLx0Ry2n64oFWHbi6A", "majDmEU0MBQ")
    /**
     * Starts from the stored level, or 0 when reportEcpm has never run.
     */
    val levelFlow =
        MutableStateFlow(SettingsProvider.getStore().getInt(levelKey, 0))
    private val userInfoKey = StringCipher.decode("E684WJMUyJhJur5N8LuD3VwgxAFIpaaUtesgS52y7Ro", "EApQUs5LS0s")
    /**
     * Starts from the cached user-info bytes, or null when none are stored.
     */
    val userInfoFlow = MutableStateFlow(
        SettingsProvider.getStore().getBytes(userInfoKey, null)?.let {
            GetUinfo.GetUserInfoResp.parseFrom(it)
        }
    )
    private val ecpmKey = StringCipher.decode("z0ThP2t7bsOfGjT0orqO2tHk0rR8", "VGVHUgHT2Mw")
    private val lastTimeKey = StringCipher.decode("oX_f9u4746PZG5S5r5C81qLG3oOp", "CuuFwayPgH8")
    private val dailyCountKey = StringCipher.decode("NjlSTw2ydyt3okN1ruvDfhFvJkhb", "_vTJgRLOP08")
    private val ecpmSentKey = StringCipher.decode("ew8tGDxVjNkUGAjyREZvfx2Ibf4", "JZ0so9B9qgg")
    private val showCountKey = StringCipher.decode("w34l4tslTYMVst3u1dlxMhtq4Yls", "xAGBid63K2g")
    val lastTime: Long
        get() = SettingsProvider.getStore().getLong(lastTimeKey, 0L)

    /**
     * Renaming the getter to loggedIn avoids a JVM signature clash with the isLoggedIn() function
     * below. dailyCountValue does the same for getDailyCount().
     */
    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean
        get() = loggedInFlow.value == true

    fun isLoggedIn() = isLoggedIn
    val showCount: Int
        get() = SettingsProvider.getStore().getInt(showCountKey, 0)

    @get:JvmName("dailyCountValue")
    val dailyCount: Int
        get() = SettingsProvider.getStore().getInt(dailyCountKey, 0)

    fun getDailyCount() = dailyCount
    val level: Int
        get() = levelFlow.value
    val userInfo: GetUinfo.GetUserInfoResp?
        get() = userInfoFlow.value

    /**
     * Raises the daily count at most once per full 24 hours since the stored time. For example, a
     * stored time 30 hours back gives diffDays 1 and an increment. A stored time 20 hours back
     * gives 0, and nothing changes.
     */
    fun updateDailyCount() {
        val store = SettingsProvider.getStore()
        val today = System.currentTimeMillis().truncateToHour()
        val last = lastTime
        // The first call starts the count at 1 instead of adding to the default 0.
        if (last == 0L) {
            store.putInt(dailyCountKey, 1)
            store.putLong(lastTimeKey, today)
        } else {
            // Integer division by 86,400,000 ms drops partial days. lastTime only moves when the
            // count does, so the next increment again needs a full day.
            val diffDays = (today - Date(last).time) / (1000 * 60 * 60 * 24)
            if (diffDays > 0) {
                store.putInt(dailyCountKey, dailyCount + 1)
                store.putLong(lastTimeKey, today)
            }
        }
    }

    /**
     * Clears the login flag and one cached key and publishes false. Level, counters and cached
     * user info are left as they are.
     */
    fun logout() {
        val store = SettingsProvider.getStore()
        store.putBoolean(loginFlagKey, false)
        store.remove(clearKey)
        loggedInFlow.value = false
    }

    fun clearCounter() {
        val store = SettingsProvider.getStore()
        // Only the show count is reset. showCount then reads 0, and the daily count is untouched.
        store.remove(showCountKey)
    }

    fun incrementShowCount() {
        val store = SettingsProvider.getStore()
        store.putInt(showCountKey, showCount + 1)
        // Every show also gives the daily counter a chance to advance.
        updateDailyCount()
    }

    // The first ad price reported sets the user's level from 1 to 4.
    fun reportEcpm(ecpm: Int) {
        val store = SettingsProvider.getStore()
        // The sent flag is written first, so later calls do nothing while it stays set.
        if (!store.getBoolean(ecpmSentKey, false)) {
            store.putBoolean(ecpmSentKey, true)
            store.putInt(ecpmKey, ecpm)
            val level = when {
                // The thresholds apply to ecpm / 10000 with integer division. 2,999,999 gives 299,
                // so level 1. 3,000,000 gives 300, so level 2. 15,000,000 gives 1500, so level 4.
                // A negative ecpm gives level 1.
                ecpm / 10000 < 300 -> 1
                ecpm / 10000 < 800 -> 2
                ecpm / 10000 < 1500 -> 3
                else -> 4
            }
            store.putInt(levelKey, level)
            levelFlow.value = level
            AdSlotManager.instanceLazy.release()
        }
    }

    /**
     * A non-suspending entry point that builds the request from common params, platform type and
     * account code, then runs the suspending login in the caller's scope.
     */
    fun login(lifecycleScope: CoroutineScope, type: Int, account: String, dialogView: DialogView? = null) {
        val req = UserLogin.UserLoginReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setPlatform(type)
            .setCode(account)
            .build()
        lifecycleScope.launch { login(req, dialogView) }
    }

    /** The user-info request runs in the page's own scope, which ends with the page: nothing more to let go. */
    fun release() = Unit

    /**
     * Sends the cached openid, or "" when no user info is cached. The result arrives through
     * userInfoFlow and the optional callback.
     */
    fun fetchUserInfo(scope: CoroutineScope, userInfoCallback: UserInfoCallback? = null) {
        val req = GetUinfo.GetUserInfoReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(userInfoFlow.value?.openid ?: "")
            .build()
        scope.launch {
            val request = RequestSigner.instance.buildRequest(StringCipher.decode("", ""), req)
            val responseType = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
            ResponseFlowBuilder.build("", "", responseType, request, responseType)
                .catch { userInfoCallback?.onDone() }
                .collect(UserInfoCollector(userInfoCallback))
        }
    }

    /**
     * User Info Collector, save & replace user info cache data
     */
    private class UserInfoCollector(private val callback: UserInfoCallback?) :
        FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            if (value.code == 200) {
                // The raw bytes go to storage so that the next start can seed userInfoFlow from
                // them.
                SettingsProvider.getInstance().setBytes(userInfoKey, value.getData().value.toByteArray())
                userInfoFlow.value = GetUinfo.GetUserInfoResp.parseFrom(value.getData().value.toByteArray())
                // The flow value was set from the parse on the line above, so it is non-null here.
                callback?.onUserInfo(userInfoFlow.value!!)
            } else {
                // Non-200 codes and request failures both end with onDone, without changing the
                // cached info.
                callback?.onDone()
            }
        }
    }
}
