/*
 * Keeps ad-related account state in a settings store and in state flows: a login flag, the cached
 * user-info response, an ad value level, and counters for shows and days. login and fetchUserInfo
 * call the backend with a five-second timeout, then write the returned user info both to the store
 * and to userInfoFlow. The openid from that cached response feeds the later requests for marketing
 * risk, ecpm level and user info. reportEcpm acts only once per stored flag and derives a level
 * locally through updateLevel. At initialization a collector on loggedInFlow starts a user-info
 * fetch each time the flow holds true.
 */
package account.deletion

import ads.loader.AdSlotManager
import androidx.core.app.proto.El
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.UserLogin
import ads.action.EventReporter
import app.device.CommonParamsProvider
import app.logging.Logger
import app.permission.truncateToHour
import app.settings.SettingsProvider
import app.util.StringDecoder
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

object AdLoginManager {

    private val loginFlagKey = StringDecoder.decode("qv6v25-R747Dl5WH6Lm5tw", "ymYwWkxuFMY")
    private val clearKey = StringDecoder.decode("f5ni9K-bVHOYZkA9HpifjFQ4jbR2cU7NFncNeXWyfxU", "xMj_WxN5lAw")
    /**
     * The three flows read their starting values from the store once, when the object is first
     * used, while the plain getters below read the store on every access.
     */
    val loggedInFlow = MutableStateFlow(
        SettingsProvider.getStore().getBoolean(loginFlagKey, false)
    )
    private val levelKey = StringDecoder.decode("1wj4glyo7OXK0dLBUjm3snoeSeLx0Ry2n64oFWHbi6A", "majDmEU0MBQ")
    val levelFlow =
        MutableStateFlow(SettingsProvider.getStore().getInt(levelKey, 0))
    val userInfoFlow = MutableStateFlow(
        SettingsProvider.getStore().getBytes(StringDecoder.decode("E684WJMUyJhJur5N8LuD3VwgxAFIpaaUtesgS52y7Ro", "EApQUs5LS0s"), null)?.let {
            GetUinfo.GetUserInfoResp.parseFrom(it)
        }
    )
    private val ecpmKey = StringDecoder.decode("z0ThP2t7bsOfGjT0orqO2tHk0rR8", "VGVHUgHT2Mw")
    private val lastTimeKey = StringDecoder.decode("oX_f9u4746PZG5S5r5C81qLG3oOp", "CuuFwayPgH8")
    private val dailyCountKey = StringDecoder.decode("NjlSTw2ydyt3okN1ruvDfhFvJkhb", "_vTJgRLOP08")
    private val ecpmSentKey = StringDecoder.decode("ew8tGDxVjNkUGAjyREZvfx2Ibf4", "JZ0so9B9qgg")
    private val showCountKey = StringDecoder.decode("w34l4tslTYMVst3u1dlxMhtq4Yls", "xAGBid63K2g")
    val lastTime: Long
        get() = SettingsProvider.getStore().getLong(lastTimeKey, 0L)

    val isLoggedIn: Boolean
        get() = loggedInFlow.value
    val showCount: Int
        get() = SettingsProvider.getStore().getInt(showCountKey, 0)
    val dailyCount: Int
        get() = SettingsProvider.getStore().getInt(dailyCountKey, 0)

    val ecpm: Int
        get() = SettingsProvider.getStore().getInt(ecpmKey, 0)
    val level: Int
        get() = levelFlow.value
    val userInfo: GetUinfo.GetUserInfoResp?
        get() = userInfoFlow.value

    /**
     * The first call, with no recorded time, sets the day count to 1. Later calls add one only
     * when at least a full day of milliseconds separates the current truncateToHour value from the
     * recorded one, and then record the new value. Example: recorded at hour H, a call at H+23h
     * changes nothing, while a call at H+25h raises the count and records H+25h.
     */
    fun updateDailyCount() {
        val store = SettingsProvider.getStore()
        val today = truncateToHour(System.currentTimeMillis())
        val last = lastTime
        if (last == 0L) {
            store.putInt(dailyCountKey, 1)
            store.putLong(lastTimeKey, today)
        } else {
            // Integer division of milliseconds by 86,400,000, so 47 hours gives 0 and 48 hours
            // gives 1.
            val diffDays = (today - Date(last).time) / (1000 * 60 * 60 * 24)
            if (diffDays > 0) {
                store.putInt(dailyCountKey, dailyCount + 1)
                store.putLong(lastTimeKey, today)
            }
        }
    }

    /**
     * Clears only the stored flag and the cleared entry; loggedInFlow and userInfoFlow keep their
     * current values.
     */
    fun logout() {
        val store = SettingsProvider.getStore()
        store.putBoolean(loginFlagKey, false)
        // Removes the same entry that clearRecord removes.
        store.remove(clearKey)
    }

    fun clearCounter() {
        val store = SettingsProvider.getStore()
        store.remove(showCountKey)
    }

    fun clearRecord() {
        val store = SettingsProvider.getStore()
        store.remove(clearKey)
    }

    fun incrementShowCount() {
        val store = SettingsProvider.getStore()
        store.putInt(showCountKey, showCount + 1)
    }

    /**
     * The sent flag makes only the first call count; later calls are ignored, because no function
     * in this object resets that flag.
     */
    fun reportEcpm(ecpm: Int) {
        val store = SettingsProvider.getStore()
        if (!store.getBoolean(ecpmSentKey, false)) {
            store.putBoolean(ecpmSentKey, true)
            store.putInt(ecpmKey, ecpm)
            GlobalScope.launch(Dispatchers.IO) {
                // Passes local = true, so the level is computed from the price on the device
                // rather than requested from the server.
                updateLevel(ecpm, true) {
                    Logger.log(StringDecoder.decode("ZfM1K1pUiaQY0uCkQ0lkbyYfzTqzqJ-z4RwY8BVt4ZUvXEC4aIwI02WWGxQ", "WXEVLls3xUk"))
                }
            }
        }
    }

    fun login(
        scope: CoroutineScope,
        platform: Int,
        code: String,
        loginCallback: DialogView? = null
    ) {
        val req = UserLogin.UserLoginReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setPlatform(platform)
            .setCode(code)
            .build()
        // Runs in the caller's scope, so cancelling that scope also ends the request.
        scope.launch {
            try {
                // withTimeout throws TimeoutCancellationException if the login call takes longer
                // than 5000 ms.
                val response = withTimeout(5000) {
                    LoginManager.login(req)
                }
                // The callback reports success before the openid check. A blank openid makes
                // require throw into the Throwable catch, so the callback then gets a second call
                // with false, and nothing is stored.
                loginCallback?.onResult(true, response)

                require(response.openid.isNotBlank()) {
                    StringDecoder.decode("fvUzRvzkOnO_Ha9T_2wXv_0zJb7ax4rWxzX-PCuXgTX_tH4AnVIc", "LqKIqV-orBg")
                }

                val store = SettingsProvider.getStore()
                store.putBytes(
                    StringDecoder.decode("E684WJMUyJhJur5N8LuD3VwgxAFIpaaUtesgS52y7Ro", "EApQUs5LS0s"),
                    response.toByteArray()
                )
                store.putBoolean(loginFlagKey, true)
                store.putString(StringDecoder.decode("hROwX-P2q4keVuObJfTxpIuVnXZlJaeEnp_Xrote9AQ", "XRPLs3bYzpU"), response.openid)

                // The emit is launched separately, so the event below may be recorded before
                // userInfoFlow holds the new response.
                GlobalScope.launch {
                    userInfoFlow.emit(response)
                }
                EventReporter.instance.recordAndForward(StringDecoder.decode("UcMafqkmjKhPUhPOkzYSzmZwyFU", "xM6ZluWJFJs"), 0, null, false)
            } catch (e: TimeoutCancellationException) {
                loginCallback?.onResult(false, null)
                logE(e, msg = StringDecoder.decode("UtP635VhITGrpEGK", "bwIWszy3GqA"))
            } catch (e: Throwable) {
                loginCallback?.onResult(false, null)
                logE(e, msg = StringDecoder.decode("lYIIewMLgA3R34kneQs", "i50MndlGfPE"))
            }
        }
    }
    fun fetchMarketingRisk() {
        // Requests risk data only when a user-info response is cached.
        if (userInfoFlow.value?.openid != null) {
            val req = GetMarketingRisk.GetMarketingReq.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())
                .setOpenid(userInfoFlow.value?.openid!!)
                .build()
            GlobalScope.launch {
                try {
                    val response = withTimeout(5000) {
                        RiskManager.getMarketingRisk(req)
                    }
                    val store = SettingsProvider.getStore()
                    // Stores the response's lastUserIsRiskUser value under the literal key
                    // "lastRiskTime"; a timeout or any other failure is only logged and leaves the
                    // old value.
                    store.putLong("lastRiskTime",response.lastUserIsRiskUser)
                } catch (e: Throwable) {
                    logE(e)
                }
            }
        }
    }
    /**
     * With local set, the level is derived from the price on the device, stored and pushed to
     * levelFlow before onResult runs. Otherwise the server is asked, and onResult runs for each
     * level the returned flow emits.
     */
    fun updateLevel(
        price: Int,
        local: Boolean = false,
        onResult: (Int) -> Unit,
    ) {
        Logger.log(StringDecoder.decode("AYqowaekZ8zh7zuwrPRuXyfoW5Ier5QoPNkWsF-IAkG7DY_7o6Bg", "BezCwMfEAg0") + price)
        EventReporter.instance.recordAndForward(StringDecoder.decode("UyB6CcaOCYODF7QzWuOgDuW_yjM", "L9TOJfv6qmc"))
        if (local) {
            EventReporter.instance.recordAndForward(StringDecoder.decode("lgEhlISqVHPpi9Gm8Bp7bmPMPzk", "MTIknd6cQCY"))
            // Maps the price to a level from 1 to 4.
            val level = when {
                // Integer division: a price of 5,000,000 gives 500, which is level 2, and
                // 2,999,999 gives 299, which is level 1. Zero or negative prices give level 1.
                price / 10000 < 300 -> 1
                price / 10000 < 800 -> 2
                price / 10000 < 1500 -> 3
                else -> 4
            }
            val store = SettingsProvider.getStore()
            store.putInt(levelKey, level)
            levelFlow.value = level
            Logger.log(StringDecoder.decode("TRkFqEMYTRJQQiJLIXvoX988AWvC5BuFrs9ZwokF24TM0OzfcQ", "NXFgJxV3bno") + level)
            AdSlotManager.instanceLazy.release()
            onResult(level)
        } else {
            // Without cached user info the openid is sent as an empty string.
            val req = El.GetEcpmLevelReq.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())
                .setOpenid(userInfoFlow.value?.openid ?: "")
                .setPr(price)
                .build()
            GlobalScope.launch {
                // collectLatest cancels a still-running onResult when a newer level arrives.
                ads.score.EcpmManager.getEcpmLevelFlow(req).collectLatest {
                    onResult(it)
                }
            }
        }

    }

    fun fetchUserInfo(
        scope: CoroutineScope,
        userInfoCallback: UserInfoCallback? = null,
    ) {
        // Callable without a cached response; the openid is then empty.
        Logger.log(StringDecoder.decode("Y42wWqtfpCD3NhbCR+9gLW-2MLpfqCilJBzP7P06N4o", "C2rhetF_lxA"))
        val req = GetUinfo.GetUserInfoReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(userInfoFlow.value?.openid ?: "")
            .build()
        scope.launch {
            try {
                val response = withTimeout(5000) {
                    LoginManager.getUserInfo(req)
                }
                // The store and userInfoFlow are updated before the event is recorded and before
                // onSuccess, so the callback sees the new cached value.
                val store = SettingsProvider.getStore()
                store.putBytes(
                    StringDecoder.decode("E684WJMUyJhJur5N8LuD3VwgxAFIpaaUtesgS52y7Ro", "EApQUs5LS0s"),
                    response.toByteArray()
                )
                userInfoFlow.emit(response)
                EventReporter.instance.recordAndForward(
                    StringDecoder.decode("7dpuNnJxzQ-CRzMo7_6MGUdazVU", "Cpgjj5zgioc"),
                    response.reg,
                    null,
                    false
                )
                userInfoCallback?.onSuccess(response)
            } catch (e: TimeoutCancellationException) {
                // Both failure paths log the error and call onError, and neither changes the store
                // or the flow.
                logE(e)
                userInfoCallback?.onError()
            } catch (e: Throwable) {
                userInfoCallback?.onError()
                logE(e)
            }
        }
    }

    init {
        // Each value the flow holds, starting with the one read from the store, is logged. A true
        // value starts fetchUserInfo in GlobalScope without a callback.
        GlobalScope.launch {
            loggedInFlow.collect { isLoggedIn ->
                Logger.log(StringDecoder.decode("-vXqVmogVYW0bgQFOHsRSx6PPMmJLrWo1IEJn23bf70", "TNqSjA1fQSQ") + isLoggedIn)
                if (isLoggedIn) {
                    fetchUserInfo(GlobalScope)
                }
            }
        }
    }

}
