/*
 * Builds signed POI search requests and hands the parsed results to a PoiSearchCallback. Both
 * search methods take the same path. They fill an ordered parameter map, let PureApiClient add
 * common fields and a signature, then launch a coroutine that runs the request as a Flow of raw
 * strings. Each string is parsed by JsonCodec. Only a non-null response with code 200 reaches the
 * callback; other parsed outcomes show the response message, and failures of the request itself
 * are only logged. The mapPurveyor value given to the constructor goes into every request.
 */
package app.location

import androidx.lifecycle.ProcessLifecycleOwner
import IxveTor.JvmClassMapper
import IxveTor.LifecycleScopes
import IxveTor.ResponseFlowBuilder
import app.channel.ChannelManager
import envcheck.AppInfo
import app.logging.Logger
import app.device.PureApiClient
import app.permission.ToastHelper as MessageNotifier
import app.permission.AppGlobals
import app.startup.LogMessageBuilder
import app.util.StringDecoder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * POI搜索仓库，通过地图接口获取兴趣点数据
 * mapPurveyor: 地图提供商参数，由外部传入
 * 调用链：
 *   1. 构建请求参数及签名
 *   2. 启动协程发起请求
 *   3. 解析返回的 JSON 字符串并回调 PoiSearchCallback
 */
class PoiSearchRepository(@JvmField val mapPurveyor: String) : PoiSearch {

    /**
     * Searches around a point by sending latitude, longitude and radius, where searchByKeyword
     * sends the city instead. It returns as soon as the coroutine is launched, and results arrive
     * later on the callback.
     */
    override fun searchNearby(currentLocation: GeoLocation, keyword: String?, page: Int, radius: Int, poiResultListener: PoiSearchCallback) {
        // LinkedHashMap keeps entries in insertion order, so parameters reach buildCommonParams in
        // the order they are put here.
        val paramMap = LinkedHashMap<String, Any?>().apply {
            put(StringDecoder.decode("", ""), mapPurveyor)
            put(StringDecoder.decode("", ""), keyword)
            put(StringDecoder.decode("", ""), currentLocation.latitude)
            put(StringDecoder.decode("", ""), currentLocation.longitude)
            put(StringDecoder.decode("", ""), radius)
            val versionKey = StringDecoder.decode("", "")
            AppGlobals.getInstance().getApplication()
            put(versionKey, AppInfo.getVersionName())
            put(StringDecoder.decode("", ""), ChannelManager.instance.getChannel())
            put(StringDecoder.decode("", ""), page)
            put(StringDecoder.decode("", ""), 20)
        }
        val client = PureApiClient.instance
        // The signature is computed over the map as it stands, common fields included, and only
        // then added, so it does not cover itself; any parameter put after this block would not be
        // part of the signed content.
        val pureRequestBody = client.buildCommonParams(paramMap).apply {
            put(StringDecoder.decode("", ""), client.computeSignature(this))
        }
        // The coroutine scope comes from the process-wide lifecycle owner rather than from a
        // screen, so a request keeps running after the calling screen goes away.
        val owner = ProcessLifecycleOwner.get()
        val lifecycleScope = LifecycleScopes.lifecycleScopeOf("", "", owner, owner)
        lifecycleScope.launch {
            val request = PureApiClient.instance.createRequest(StringDecoder.decode("", ""), pureRequestBody)
            val parser = JvmClassMapper.parserFor(String::class.java)
            // catch sits before collect, so it handles only failures from building and running the
            // request; an exception thrown inside collect, from parsing or from the callback, is
            // not caught by it.
            ResponseFlowBuilder.buildFlow("", "", parser, request, parser)
                .catch { e ->
                    Logger.instance.withTag(StringDecoder.decode("", "")).error(e)
                }
                .collect { result ->
                    Logger.instance.withTag(StringDecoder.decode("", ""))
                        .debug(LogMessageBuilder.build("", "", StringBuilder(), result))
                    // parsePoiResponse may return null, and that case falls into the else branch
                    // with a null message.
                    val response = JsonCodec.parsePoiResponse(result)
                    // Example: code 200 calls the listener, while code 500 or an unparsable body
                    // only shows the message. In those cases the listener is never called, so
                    // callers get no failure callback.
                    if (response != null && response.code == 200) {
                        response.data?.items?.forEach {
                            Logger.instance.withTag(StringDecoder.decode("", ""))
                                .debug(StringDecoder.decode("", "") + it)
                        }
                        // 列表为空时回调 null
                        val poiList = response.data?.items?.map { JsonCodec.toGeoLocation(it!!) }
                        // page is passed back unchanged so the caller can match results to the
                        // page it asked for.
                        poiResultListener.onPoiSearched(poiList, page)
                    } else {
                        MessageNotifier.show(response?.message)
                    }
                }
        }
    }

    /**
     * Same flow as searchNearby, but the query is scoped by the city of currentLocation with no
     * coordinates or radius. It also logs the signed body before sending.
     */
    override fun searchByKeyword(currentLocation: GeoLocation, keyword: String?, page: Int, poiResultListener: PoiSearchCallback) {
        val paramMap = LinkedHashMap<String, Any?>().apply {
            put(StringDecoder.decode("", ""), mapPurveyor)
            put(StringDecoder.decode("", ""), keyword)
            put(StringDecoder.decode("", ""), currentLocation.city)
            val versionKey = StringDecoder.decode("", "")
            AppGlobals.getInstance().getApplication()
            put(versionKey, AppInfo.getVersionName())
            put(StringDecoder.decode("", ""), ChannelManager.instance.getChannel())
            put(StringDecoder.decode("", ""), page)
            put(StringDecoder.decode("", ""), 20)
        }
        val client = PureApiClient.instance
        val pureRequestBody = client.buildCommonParams(paramMap).apply {
            put(StringDecoder.decode("", ""), client.computeSignature(this))
        }
        Logger.instance.withTag(StringDecoder.decode("", ""))
            .debug(StringDecoder.decode("", "") + pureRequestBody)
        val owner = ProcessLifecycleOwner.get()
        val lifecycleScope = LifecycleScopes.lifecycleScopeOf("", "", owner, owner)
        lifecycleScope.launch {
            val request = PureApiClient.instance.createRequest(StringDecoder.decode("", ""), pureRequestBody)
            val parser = JvmClassMapper.parserFor(String::class.java)
            ResponseFlowBuilder.buildFlow("", "", parser, request, parser)
                .catch { e ->
                    Logger.instance.withTag(StringDecoder.decode("", "")).error(e)
                }
                .collect { result ->
                    Logger.instance.withTag(StringDecoder.decode("", ""))
                        .debug(LogMessageBuilder.build("", "", StringBuilder(), result))
                    val response = JsonCodec.parsePoiResponse(result)
                    if (response != null && response.code == 200) {
                        // Items are mapped the same way as in searchNearby, without the per-item
                        // logging.
                        val poiList = response.data?.items?.map { JsonCodec.toGeoLocation(it!!) }
                        poiResultListener.onPoiSearched(poiList, page)
                    } else {
                        MessageNotifier.show(response?.message)
                    }
                }
        }
    }
}
