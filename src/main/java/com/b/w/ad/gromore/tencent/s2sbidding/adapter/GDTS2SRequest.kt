/*
 * Builds server-to-server bid requests for a GDT ad position, posts them over HttpURLConnection
 * and parses the reply, and separately posts bid-result callbacks. buildBidRequest gathers app,
 * device, network and SDK fields with the help of getConnectionType, getNetworkType, getImei and
 * getOsVersion. sendBidRequest then turns that BidRequest into JSON, posts it to requestUrl, and
 * maps a 200 reply to a BidResponse through a Base64 step. reportBidResult posts BidCallbackData
 * to notifyUrl. The object keeps no mutable state; the three endpoints are decoded once when it
 * initializes, and other literals are decoded on each call.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import android.webkit.WebSettings
import app.device.RequestSigner
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.qq.e.comm.managers.GDTAdSdk
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.json.JSONObject

object GDTS2SRequest {

    /**
     * These vals are computed once, when the object is first accessed, and reused by every
     * request.
     */
    val logUrl = StringDecoder.decode("", "")
    val requestUrl = StringDecoder.decode("", "")
    val notifyUrl = StringDecoder.decode("", "")
    /**
     * Fire-and-forget: the caller gets no result, and every failure ends in the catch below.
     */
    fun reportBidResult(bidCallbackData: BidCallbackData) {
        var conn: HttpURLConnection? = null
        try {
            val url = URL(notifyUrl)
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = StringDecoder.decode("", "")
            // doOutput must be true before outputStream is requested, otherwise writing the JSON
            // body is not allowed.
            conn.doOutput = true
            conn.doInput = true
            conn.useCaches = false
            conn.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            conn.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

            // 写入请求体
            conn.outputStream.use { os ->
                OutputStreamWriter(os, Charsets.UTF_8).use { writer ->
                    val jsonBody = bidCallbackData.toJson().toString()
                    // The writer is flushed and closed before responseCode is read, so the full
                    // body is sent before the reply is awaited.
                    writer.write(jsonBody)
                    writer.flush()
                }
            }

            // 读取响应
            val responseCode = conn.responseCode
            // The body is only read on a 200 reply; any other status is left as is.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                conn.inputStream.bufferedReader().use { it.readText() }
            }

        } catch (e: Exception) {
            // Network, URL and JSON errors are all swallowed here after printing, so a failed
            // report is invisible to the caller.
            e.printStackTrace()
        } finally {
            // Runs on both success and failure; the null check covers a failure before
            // openConnection returned.
            conn?.disconnect()
        }
    }



    /**
     * Called before sendBidRequest; it does no network work itself, only reads context, system
     * services and SDK managers.
     */
    fun buildBidRequest(context: Context, positionId: String): BidRequest {
        // 业务方生成UUID，并且保证每次请求的UUID不同，多次请求之间禁止复用同一个UUID
        val requestId = UUID.randomUUID().toString().replace(StringDecoder.decode("", ""), "")

        // bid floor 底价
        val impression = listOf(
            Imp(
                id = UUID.randomUUID().toString().replace(StringDecoder.decode("", ""), ""),
                bidFloor = 0f,
                bidFloorCur = StringDecoder.decode("", ""),
                tagId = positionId,
                adCount = 1
            )
        )

        // App 信息
        val app = App(GdtS2SCustomerConfig.APP_ID, context.packageName, context.packageManager.getApplicationLabel(context.applicationInfo).toString())

        // Device 信息收集
        val ua = WebSettings.getDefaultUserAgent(context)
        // Pixels of the current display metrics, so the values can swap when orientation changes.
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val connectivityType = getConnectionType(context)
        // getImei is nullable, so toString() turns a null into the text "null", while an empty
        // result stays empty.
        val imei = context.getImei().toString()

        // Here a null becomes an empty string before lowercasing and hashing, and orEmpty also
        // covers a null from md5Hex.
        val imeiMd5 = RequestSigner.md5Hex(context.getImei().orEmpty().lowercase()).orEmpty()

        // 厂商和机型信息
        val brand = Build.BRAND.lowercase(Locale.getDefault())
        // Lowercasing uses the default locale, so the same brand or model can lower differently on
        // devices set to different locales.
        val model = Build.MODEL.lowercase(Locale.getDefault())

        val os = StringDecoder.decode("", "")

        // 获取 osv
        val formattedVersion = getOsVersion()

        // The oaid goes into visitedPlatform and the androidId into ug; with the time zone id,
        // these three fill DeviceExt.
        val visitedPlatform = AdConfigSource.config.deviceIds.oaid()
        val ug = AdConfigSource.config.deviceIds.androidId()
        val ext = DeviceExt(visitedPlatform,ug, TimeZone.getDefault().id)
        // The arguments are positional, so their order must match Device's constructor exactly.
        val device = Device(
            ua,
            null,
            null,
            screenWidth,
            screenHeight,
            connectivityType,
            imei,
            imeiMd5,
            null,
            brand,
            model,
            os,
            formattedVersion,
            1,
            StringDecoder.decode("", ""),
            ext
        )

        // Currency 信息
        val currency = listOf(StringDecoder.decode("", ""))

        // 扩展信息
        val buyerUid = GDTAdSdk.getGDTAdManger().getBuyerId(null)

        // getPackageInfo throws when the package is absent, and runCatching turns that into null,
        // so the flag is false instead of the build failing.
        val isGdtInstalled = runCatching { context.packageManager.getPackageInfo(StringDecoder.decode("", ""), 0) }.getOrNull() != null

        // The SDK info is fetched for this positionId, so it is specific to the requested ad slot.
        val gdtSdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(positionId)

        val pr = StringDecoder.decode("", "")
        val extension = Ext(buyerUid, isGdtInstalled, pr, true, false, gdtSdkInfo)

        return BidRequest(
            id = requestId,
            imps = impression,
            app = app,
            device = device,
            currencies = currency,
            ext = extension
        )
    }

    /**
     * Each SDK level from N to UPSIDE_DOWN_CAKE maps to a fixed decoded string; for example,
     * SDK_INT 35 or 23 falls to else and sends Build.VERSION.RELEASE.
     */
    fun getOsVersion(): String = when (Build.VERSION.SDK_INT) {
        Build.VERSION_CODES.N ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.N_MR1 ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.O ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.O_MR1 ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.P ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.Q ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.R ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.S ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.S_V2 ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.TIRAMISU ->  StringDecoder.decode("", "")
        Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->  StringDecoder.decode("", "")
        else -> Build.VERSION.RELEASE
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun getConnectionType(context: Context): Int {
        val cm = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        // API 29 and up uses NetworkCapabilities of the active network; older levels use the
        // deprecated activeNetworkInfo.
        return if (Build.VERSION.SDK_INT >= 29) {
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            when {
                // The order matters: a network reporting both Wi-Fi and cellular gives 5. No
                // active network gives null capabilities, so every check fails and the result is
                // 9.
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> 5
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> getNetworkType(context)
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> 6
                else -> 9 // unknown
            }
        } else {
            val networkInfo = cm.activeNetworkInfo
            when {
                networkInfo?.type == ConnectivityManager.TYPE_WIFI -> 5
                networkInfo?.type == ConnectivityManager.TYPE_MOBILE -> getNetworkType(context)
                networkInfo?.type == ConnectivityManager.TYPE_ETHERNET -> 6
                else -> 9 // unknown
            }
        }
    }

    @Suppress("HiddenApi")
    @SuppressLint("HardwareIds", "MissingPermission", "ObsoleteSdkInt")
    fun Context.getImei(): String? {
        // Used only by getImei; this cast throws if the decoded service name does not return a
        // TelephonyManager.
        val tm = getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        val SDK_INT = Build.VERSION.SDK_INT

        // The permission check runs first; whether it is granted or not, API 29 and up always
        // yields an empty string.
        return if (checkSelfPermission(
                StringDecoder.decode("", "")
            ) != PackageManager.PERMISSION_GRANTED || SDK_INT >= Build.VERSION_CODES.Q
            ) {
                ""
            } else {
                // API 26 to 28 reads the imei property directly.
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    tm.imei
                }
                else {
                    // Below API 26 a method is looked up by a decoded name and invoked by
                    // reflection; a lookup failure throws out of this function.
                    val method = TelephonyManager::class.java.getDeclaredMethod(
                        StringDecoder.decode("", "")
                    )
                    method.invoke(tm) as String
                }
            }
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    fun getNetworkType(context: Context): Int {
        val tm = context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        // Without the permission this returns 0, which differs from the 9 given for an unlisted
        // network type.
        return if (context.checkSelfPermission(
                StringDecoder.decode("", "")
            ) == PackageManager.PERMISSION_GRANTED)
            {
                // For example, HSPA or CDMA types match no branch here and give 9.
                when (tm.networkType) {
                    TelephonyManager.NETWORK_TYPE_GPRS -> 1 // 2G
                    TelephonyManager.NETWORK_TYPE_EDGE -> 1 // 2G
                    TelephonyManager.NETWORK_TYPE_UMTS -> 2 // 3G
                    TelephonyManager.NETWORK_TYPE_LTE -> 3
                    TelephonyManager.NETWORK_TYPE_NR -> 4
                    else -> 9
                    }
            }else 0
    }

    /**
     * Returns null for any non-200 status and for any exception, so null does not tell the caller
     * which of these happened.
     */
    fun sendBidRequest(bidRequest: BidRequest): BidResponse? {
        var connection: HttpURLConnection? = null
        return try {

            val url = URL(requestUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = StringDecoder.decode("", "")
                doOutput = true
                doInput = true
                useCaches = false
                setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }

            connection.outputStream.use { os ->
                OutputStreamWriter(os, Charsets.UTF_8).use { writer ->
                    val jsonBody = bidRequest.bidRequestToJson().toString()
                    writer.write(jsonBody)
                    writer.flush()
                }
            }

            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }

                    // The reply is a wrapper whose data.data field holds Base64 text, and that
                    // text is itself the BidResponse JSON.
                    val responseObj = JSONObject(response).parseBidResponseSource()
                    val payload = responseObj.data

                    val encryptedData = payload.data

                    // Plain Base64 decoding; a malformed input throws IllegalArgumentException,
                    // which the catch turns into null.
                    val decryptedData = Base64.decode(encryptedData, Base64.DEFAULT)

                    val decryptedString = String(decryptedData, Charsets.UTF_8)

                    // A second JSON parse of the decoded text builds the BidResponse that is
                    // returned.
                    JSONObject(decryptedString).parseBidResponse()
                }
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // The connection is closed on every path, including after an early exception.
            connection?.disconnect()
        }
    }

}
