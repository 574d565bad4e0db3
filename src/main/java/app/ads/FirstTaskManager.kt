/*
 * Holds first-task and ad state in a singleton, mostly in SettingsProvider storage under keys from
 * StringDecoder. fetchFirstTaskStatus sends a signed status request on GlobalScope and, on a 200
 * response, stores the server status as the boolean read by isNoviceEnabled. recordAd writes one
 * AdBidInfo as JSON only if its key is absent. getStoredPayload parses a stored string through
 * fromJson.
 */
package app.ads

import app.settings.SettingsProvider
import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.Response
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import app.device.CommonParamsProvider
import app.device.RequestSigner
import app.reward2.AdEvent
import app.util.StringDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object FirstTaskManager {

    private val adShownKey = StringDecoder.decode("", "")
    private val noviceKey = StringDecoder.decode("", "")
    private val countKey = StringDecoder.decode("", "")

    /**
     * Memory only, and separate from the stored flag behind isNoviceEnabled.
     */
    var novice = false

    var listener: AdEvent? = null

    var cachedCode: Int? = null

    @get:JvmName("instanceValue")
    val instance get() = this
    fun getInstance() = this
    /**
     * Reads and parses storage again on every access.
     */
    val storedPayload: AdBidInfo? @JvmName("storedPayloadValue") get() = getStoredPayload()
    /**
     * This delegate and the next one both point at listener, so all three names share one value.
     */
    var adEventListener by ::listener
    var entryTaskHandler by ::listener

    fun setCount(value: Int) {
        SettingsProvider.getInstance().putInt(countKey, value)
    }

    fun getCount(): Int {
        // Returns 0 if no count has been stored.
        return SettingsProvider.getInstance().getInt(countKey, 0)
    }

    fun markNovice() {
        novice = true
    }

    fun clearNovice() {
        novice = false
    }

    fun getStoredPayload(): AdBidInfo? {
        val jsonString = SettingsProvider.getInstance().getString(
            StringDecoder.decode("", ""), ""
        )
        return fromJson(jsonString)
    }

    private fun setNovice(serverNoviceValue: Int) {
        SettingsProvider.getInstance().putBoolean(noviceKey, serverNoviceValue == 1)
    }

    fun fetchFirstTaskStatus() {
        val req = FirstTask.GetFirstTaskStatusReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .build()

        GlobalScope.launch {
            val s = StringDecoder.decode("", "")
            val apiCall = RequestSigner.buildRequest(s, req)
            val responseClass = JvmClassMapper.map(Response.CommonResponse::class.java)

            ResponseFlowBuilder.buildResponseFlow(
                "",
                "",
                responseClass,
                apiCall,
                responseClass
            ).catch { }
                .collect {
                    // Non-200 responses are ignored, and the empty catch drops flow errors, so the
                    // stored flag keeps its old value.
                    if (it.code == 200) {
                        val resp = FirstTask.GetFirstTaskStatusResp.parseFrom(it.data.value.toByteArray())
                        // A status of 1 stores true. Any other value stores false.
                        setNovice(resp.status)
                    }
                }
        }
    }

    fun recordAd(uuid: String, slotId: Int, platformId: Int, adId: String, price: Int) {
        // The first recorded ad is kept. Later calls leave an existing entry unchanged.
        if (!SettingsProvider.getInstance().contains(
                StringDecoder.decode("", "")
            )
        ) {
            SettingsProvider.getInstance().putString(
                StringDecoder.decode("", ""),
                toJson(AdBidInfo(uuid, slotId, platformId, adId, price)).toString()
            )
        }
    }

    fun isNoviceEnabled() = SettingsProvider.getInstance()
        .getBoolean(noviceKey, true)

    fun isAdShown() = SettingsProvider.getInstance()
        .getBoolean(adShownKey, true)

    fun isNovice() = novice

    fun canShowAd(): Boolean {
        // Both flags default to true, so this stays true until a fetch stores false or
        // resetAdShown runs.
        return isNoviceEnabled() && isAdShown()
    }

    fun resetAdShown() {

        SettingsProvider.getInstance()
            .putBoolean(adShownKey, false)
    }

    /**
     * The check is strictly greater: a count of 2500 is not over the limit, but 2501 is.
     */
    fun isOverLimit(): Boolean = getCount() > 2500

    fun repeatZeros(length: Int): String {
        val sb = StringBuilder()
        // For a length of 0 or less the range is empty, so the result is "".
        for (i in 1..length) {
            sb.append('0')
        }
        return sb.toString()
    }
}
