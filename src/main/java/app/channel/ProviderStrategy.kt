/*
 * Gets the channel from a content provider call and keeps the answer in memory, but first checks a
 * stored preference value. Every key, URI, method name and log text comes from decodeString.
 */
package app.channel

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.util.StringDecoder.decode as decodeString
import org.json.JSONObject

class ProviderStrategy : ChannelStrategy {

    override val platform: ChannelPlatform
        get() = ChannelPlatform.Provider

    /**
     * The lazy value is computed only once, so it stays null if appContext was not set when it was
     * first used.
     */
    private val preferences: SharedPreferences? by lazy {
        ChannelManager.appContext?.getSharedPreferences(decodeString("", ""), Context.MODE_PRIVATE)
    }

    /**
     * Once this is non-null, later get calls return it without reading preferences or calling the
     * provider.
     */
    private var cachedChannel: String? = null

    override fun get(): String? {

        // 检查缓存
        if (cachedChannel == null) {
            cachedChannel = preferences?.getString(decodeString("", ""), null)
        }

        if (cachedChannel == null) {
            // Any exception is logged and swallowed, which leaves cachedChannel null, so the next
            // get tries again.
            try {
                val contentResolver = ChannelManager.appContext?.contentResolver

                // 创建参数
                val bundle = Bundle().apply {
                    putString(decodeString("", ""), ChannelManager.appContext?.packageName)
                }

                // 调用 ContentProvider
                val contentUri = Uri.parse(decodeString("", ""))
                // If the context or its resolver is null, the call is skipped and result is null.
                val result = contentResolver?.call(contentUri, decodeString("", ""), null, bundle)
                if (result != null) {
                    val jsonString = result.getString(decodeString("", ""))
                    Log.i(decodeString("", ""), decodeString("", "") + jsonString)

                    if (jsonString != null) {
                        val json = JSONObject(jsonString)
                        // If an integer field equals 0 (also when it is missing, because optInt
                        // defaults to 0), one JSON field is chosen, otherwise another. optString
                        // gives an empty string for a missing key, and getChannel treats that as
                        // no channel.
                        cachedChannel = if (json.optInt(decodeString("", "")) == 0) {
                            json.optString(decodeString("", ""))
                        } else {
                            json.optString(decodeString("", ""))
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(decodeString("", ""), decodeString("", "") + e)
            }
        }
        return cachedChannel
    }
}
