/*
 * Signs outgoing protobuf requests and hands them to the network layer, and also exposes string
 * constants that are decoded once when the object is first used. buildRequest and
 * buildRequestChained each call computeSignature, which renders the message to JSON, flattens it
 * into a key-sorted map and passes that map through heartBeat to Entry.HeartBeat. Both then attach
 * two headers and execute the message: one header is built from the package name and version code,
 * the other from the server clock plus the signature. Every signing path reads
 * AppContextHolder.context, so that context must be set before any of them runs.
 */
package app.device

import app.net2.ServerClock
import app.permission.AppContextHolder
import app.permission.decryptAesCbc
import app.util.StringDecoder
import config.ConfigFlag
import config.ConfigName
import options.Options
import network.ApiCallFlow
import network.RequestFactory as RequestBuilder
import com.google.okhtp3ex.Entry
import com.google.protobuf.MessageOrBuilder
import com.google.protobuf.util.JsonFormat
import java.util.SortedMap
import kotlin.jvm.JvmStatic
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject

/**
 * Helper for computing request signatures and creating signed requests.
 * Also holds the decoded string constants used by the app.
 */
object RequestSigner {

    val instance get() = this

    /**
     * Delegates to buildRequest, so the signature and headers are identical.
     */
    fun create(api: String, message: MessageOrBuilder) = buildRequest(api, message)

    @JvmField
    val BaseUrl: String = StringDecoder.decode("", "")

    @JvmField
    @field:ConfigFlag
    val BaseUrl1: String = StringDecoder.decode("", "")

    @JvmField
    @field:ConfigName(name = "TestBaseUrl")
    val TestBaseUrl: String = StringDecoder.decode("", "")

    @JvmField
    @field:ConfigName(name = "BaseFeeUrl")
    val BaseFeeUrl: String = StringDecoder.decode("", "")

    @JvmField
    val Version_name: String = StringDecoder.decode("", "")

    @JvmField
    val DESCRIPTOR: String = StringDecoder.decode("", "")

    @JvmField
    val CREATOR: String = StringDecoder.decode("", "")

    @JvmField
    val DEFAULT_INSTANCE: String = StringDecoder.decode("", "")

    @JvmField
    val ENTER1: String = StringDecoder.decode("", "")

    @JvmField
    val EXIT1: String = StringDecoder.decode("", "")

    @JvmField
    val ENTER2: String = StringDecoder.decode("", "")

    @JvmField
    val EXIT2: String = StringDecoder.decode("", "")

    @JvmField
    val ENTER3: String = StringDecoder.decode("", "")

    @JvmField
    val EXIT3: String = StringDecoder.decode("", "")

    @JvmField
    val ENTER4: String = StringDecoder.decode("", "")

    @JvmField
    val EXIT4: String = StringDecoder.decode("", "")

    @JvmField
    val Utils1: String = StringDecoder.decode("", "")

    @JvmField
    val Utils2: String = StringDecoder.decode("", "")

    @JvmField
    val Utils3: String = StringDecoder.decode("", "")

    @JvmField
    val Utils4: String = StringDecoder.decode("", "")

    @JvmField
    val Utils5: String = StringDecoder.decode("", "")

    @JvmField
    val Utils6: String = StringDecoder.decode("", "")

    @JvmField
    val Utils7: String = StringDecoder.decode("", "")

    @JvmField
    val Utils8: String = StringDecoder.decode("", "")

    @JvmField
    val Utils9: String = StringDecoder.decode("", "")

    @JvmField
    val Utils10: String = StringDecoder.decode("", "")

    @JvmField
    val Utils11: String = StringDecoder.decode("", "")

    @JvmField
    val Utils12: String = StringDecoder.decode("", "")

    @JvmField
    val Utils13: String = StringDecoder.decode("", "")

    @JvmField
    val Utils14: String = StringDecoder.decode("", "")

    @JvmField
    val Utils16: String = StringDecoder.decode("", "")

    @JvmField
    val Utils15: String = StringDecoder.decode("", "")

    @JvmField
    val Utils17: String = StringDecoder.decode("", "")

    @JvmField
    val Utils18: String = StringDecoder.decode("", "")

    @JvmField
    val Utils19: String = StringDecoder.decode("", "")

    @JvmField
    val Main: String = StringDecoder.decode("", "")

    /**
     * Passes [dst] and the key from [Entry.decode] to [decryptAesCbc].
     */
    @JvmStatic
    fun encrypt(dst: String): String {
        // The key is fetched from Entry.decode on every call and is not cached here.
        val key: String = Entry.decode()
        return decryptAesCbc(dst, key)
    }

    /** The callers' name for [encrypt], which decrypts. */
    @JvmStatic
    fun decrypt(dst: String): String = encrypt(dst)

    /**
     * Hashes the UTF-8 bytes of src and returns okio's lowercase hex form, which is always 32
     * characters for an MD5 digest.
     */
    @JvmStatic
    fun md5Hex(src: String): String? = src.encodeUtf8().md5().hex()

    /**
     * Builds the signature string: the message's JSON fields (with one nested
     * object flattened into the top level) are sorted by key, passed to
     * `Entry.HeartBeat`, and the first 15 characters are kept.
     */
    private fun computeSignature(message: MessageOrBuilder): String {
        // Fields still at their default value are printed too, and names keep their .proto
        // spelling, so zero or empty fields still count toward the signature and the sort order
        // follows the proto field names.
        val requestJson = JsonFormat.printer()
            .includingDefaultValueFields()
            .preservingProtoFieldNames()
            .print(message)

        val sortedMap: SortedMap<String, Any> = sortedMapOf()
        val requestObject = JSONObject(requestJson)
        // Every value is stored as its toString form. A nested key that equals a top-level key
        // overwrites whichever entry was written earlier in iteration.
        requestObject.keys().forEach { key ->
            if (key == StringDecoder.decode("", "")) {
                // getJSONObject throws JSONException if this field holds anything other than a
                // JSON object.
                val nestedObject = requestObject.getJSONObject(key)
                nestedObject.keys().forEach { nestedKey ->
                    sortedMap[nestedKey] = nestedObject.get(nestedKey).toString()
                }
            } else {
                sortedMap[key] = requestObject.get(key).toString()
            }
        }

        // substring throws StringIndexOutOfBoundsException if HeartBeat returns fewer than 15
        // characters.
        return heartBeat(sortedMap).substring(0, 15)
    }

    /**
     * Low-level helper that calls into `Entry.HeartBeat` with the application context.
     */
    private fun heartBeat(paramsMap: SortedMap<String, Any>): String {
        // The !! throws NullPointerException when no context has been stored yet.
        val context = AppContextHolder.context!!
        return Entry.HeartBeat(context, paramsMap)
    }

    /**
     * Constructs a signed request: adds a header with "packageName:versionCode" and a
     * header with the server time in seconds followed by the message signature.
     */
    fun buildRequest(api: String, message: MessageOrBuilder): ApiCallFlow {
        val signature = computeSignature(message)
        var requestBuilder = RequestBuilder.newRequest(api).withOptions(Options(null))

        val context = AppContextHolder.context!!
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        // The first value looks like a.b:7 for package a.b with versionCode 7. The second is the
        // clock millis integer-divided by 1000 with the signature appended without a separator, so
        // 12345678 ms gives 12345 followed by the 15 signature characters.
        requestBuilder = requestBuilder.addHeader(StringDecoder.decode("", ""), context.packageName + ":" + packageInfo.versionCode)
            .addHeader(StringDecoder.decode("", ""), (ServerClock.getServerTimeMillis() / 1000).toString() + signature)

        return requestBuilder.execute(message)
    }

    /**
     * Variant of [buildRequest] that converts the request with `toFlow` before
     * adding the same signed headers.
     */
    fun buildRequestChained(api: String, message: MessageOrBuilder): ApiCallFlow {
        val signature = computeSignature(message)
        // The toFlow result is cast to ApiCallFlow, which throws ClassCastException for any other
        // type. Apart from that cast, the headers and execution match buildRequest.
        val requestBuilder = (RequestBuilder.newRequest(api).toFlow() as ApiCallFlow).withOptions(Options(null))
        val context = AppContextHolder.context!!
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        return requestBuilder
            .addHeader(StringDecoder.decode("", ""), context.packageName + ":" + packageInfo.versionCode)
            .addHeader(StringDecoder.decode("", ""), (ServerClock.getServerTimeMillis() / 1000).toString() + signature)
            .execute(message)
    }
}
