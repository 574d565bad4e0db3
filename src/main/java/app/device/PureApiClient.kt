/*
 * Fetches a GeoLocation from a remote endpoint using signed request parameters. requestPure puts
 * its one-entry body after the common parameters from buildCommonParams, signs the merged map with
 * computeSignature, then stores the signature in that same map. createRequest builds the call,
 * which runs in a coroutine tied to the process lifecycle, and parseDetail turns the text response
 * into a result. Every method shares the decoded keys and affixes held in the fields.
 */
package app.device

import androidx.lifecycle.ProcessLifecycleOwner
import app.net2.ServerClock as AppConfig
import app.permission.AppGlobals
import app.util.StringDecoder
import envcheck.DeviceInfoSource
import IxveTor.JvmClassMapper
import IxveTor.LifecycleScopes
import IxveTor.ResponseFlowBuilder
import app.logging.Logger
import network.ApiCallFlow
import network.RequestFactory
import app.permission.ToastHelper as Toasts
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import okio.ByteString.Companion.encodeUtf8

/**
 *  纯地址获取工具类
 */
object PureApiClient {
    /**
     * Each value is decoded once, when the object initialises.
     */
    @JvmField val testPureUrl : String = StringDecoder.decode("", "")
    @JvmField val pureUrl: String = StringDecoder.decode("", "")
    @JvmField val codeKey: String = StringDecoder.decode("", "")
    @JvmField val messageKey: String = StringDecoder.decode("", "")
    @JvmField val tokenKey: String = StringDecoder.decode("", "")
    @JvmField val deviceIdKey: String = StringDecoder.decode("", "")
    @JvmField val platformKey: String = StringDecoder.decode("", "")
    @JvmField val localeKey: String = StringDecoder.decode("", "")
    @JvmField val channelKey: String = StringDecoder.decode("", "")
    @JvmField val sessionKey: String = StringDecoder.decode("", "")
    @JvmField val versionKey: String = StringDecoder.decode("", "")
    @JvmField val nonceKey: String = StringDecoder.decode("", "")
    @JvmField val timestampKey: String = StringDecoder.decode("", "")
    @JvmField val appIdKey:String  = StringDecoder.decode("", "")
    @JvmField val signKey:String  = StringDecoder.decode("", "")
    @JvmField val methodKey:String  = StringDecoder.decode("", "")
    @JvmField val apiPathKey:String  = StringDecoder.decode("", "")
    @JvmField val pageKey:String  = StringDecoder.decode("", "")
    @JvmField val pageSizeKey:String  = StringDecoder.decode("", "")
    @JvmField val languageKey:String  = StringDecoder.decode("", "")
    @JvmField val regionKey:String  = StringDecoder.decode("", "")
    @JvmField val userIdKey:String  = StringDecoder.decode("", "")
    @JvmField val accountKey:String  = StringDecoder.decode("", "")
    @JvmField val orderKey:String  = StringDecoder.decode("", "")
    @JvmField val itemKey:String  = StringDecoder.decode("", "")
    @JvmField val statusKey:String  = StringDecoder.decode("", "")
    @JvmField val typeKey:String  = StringDecoder.decode("", "")
    @JvmField val dataKey:String  = StringDecoder.decode("", "")
    @JvmField val secretSuffix:String  = StringDecoder.decode("", "")
    @JvmField val secretPrefix:String  = StringDecoder.decode("", "")
    /**
     * onResponse runs only when the parsed code is 200. Other codes show a toast instead, and
     * errors in the flow are swallowed by the empty catch, so the callback never fires in those
     * cases.
     */
    fun requestPure(
        onResponse: (GeoLocation?) -> Unit
    ) {
        val pureRequestBody = linkedMapOf<String, Any>(Pair(StringDecoder.decode("", ""), ""))
        // The body's entries are put after the common ones, so a duplicate key takes the body's
        // value.
        val paramsWithCommon = buildCommonParams(pureRequestBody)
        val sign = computeSignature(paramsWithCommon)
        // The signature is added only after computeSignature has run, so it is not part of its own
        // input.
        paramsWithCommon[StringDecoder.decode("", "")] = sign
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
            val call = PureApiClient.createRequest(StringDecoder.decode("", ""), paramsWithCommon)
            val type = JvmClassMapper.typeOf(String::class.java)
            // The same String type is given for both type arguments, so each response reaches
            // convert as raw text.
            ResponseFlowBuilder.toFlow("", "", type, call, type)
                .catch {}
                .collect(  { response ->
                    val result = convert(response)
                    // A null result fails this check and falls through to a toast with a null
                    // message.
                    if (result?.code == 200) {
                        Logger.tag(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + result.data)
                        onResponse(result.data)
                    }else{
                        Toasts.show(result?.msg)
                    }
                })
        }
    }

    private fun convert(json: String?) = parseDetail(json)

    /** 参数签名 */
    fun computeSignature(pureRequestBody: LinkedHashMap<String, Any>): String {
        // Sorting keys in natural String order means that insertion order cannot change the
        // signature.
        val sorted = pureRequestBody.toSortedMap()
        val sb = StringBuilder()
        sorted.forEach { (k, v) ->
            if (k != StringDecoder.decode("", "") && k != StringDecoder.decode("", "")) {
                // For {b=2, a=1} this builds "a=1&b=2&", and the trim leaves "a=1&b=2". If every
                // entry were excluded, the trim would call substring with end -1 and throw.
                sb.append("$k=$v&")
            }
        }
        // drop the trailing '&'
        val signString = sb.toString().let { it.substring(0, it.length - 1) }
        // appId is read from the full map, so it is appended even when its key is excluded above.
        // A missing key appends "null".
        val appId = sorted[StringDecoder.decode("", "")]
        val payload = "$secretPrefix${signString}${appId}$secretSuffix"
        // Returns the lowercase hex MD5 of the payload's UTF-8 bytes, which is 32 characters.
        return payload.encodeUtf8().md5().hex()
    }

    val instance get() = this

    /** The same, for parameters of which some may be null: those are left out. */
    @JvmName("buildCommonParamsOfNullable")
    fun buildCommonParams(params: LinkedHashMap<String, Any?>) =
        buildCommonParams(params.entries.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())

    /** Common request parameters, followed by the given ones. */
    fun buildCommonParams(params: Map<String, Any>?): LinkedHashMap<String, Any> {
        // The timestamp is whole seconds from integer division: 12345678 ms gives 12345.
        val map = linkedMapOf<String, Any>(
            StringDecoder.decode("", "") to secretPrefix,
            StringDecoder.decode("", "") to AppConfig.currentTimeMillis() / 1000,
            StringDecoder.decode("", "") to run {
                AnalyticsTracker.instance().initialize()
                val configured = DeviceInfoSource.configuredPackageName()
                // AppGlobals.context must be set before this runs, or !! throws a
                // NullPointerException.
                val packageName = AppGlobals.context!!.packageName
                // A configured package name wins over the real one.
                configured ?: packageName
            },
            StringDecoder.decode("", "") to AppGlobals.context!!.packageName,
            StringDecoder.decode("", "") to AppGlobals.context!!.packageManager
                .getPackageInfo(AppGlobals.context!!.packageName, 0).versionCode
        )
        // A null params map leaves only the five common entries.
        if (params != null) {
            map.putAll(params)
        }
        return map
    }

    fun createRequest(api: String, params: Map<String, Any>): ApiCallFlow {
        // Only builds the call for the api path with every parameter added. requestPure then runs
        // it through ResponseFlowBuilder.
        return RequestFactory.create(api).configure().addAll(params)
    }
}
