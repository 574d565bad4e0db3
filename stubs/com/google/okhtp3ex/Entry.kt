// Stands in for com.google.okhtp3ex.Entry, the request-signing library (native code, on no Maven repository).
package com.google.okhtp3ex

import android.content.Context
import java.util.SortedMap
import okio.ByteString.Companion.encodeUtf8

object Entry {

    /** Signature of the sorted request fields: MD5 hex of "k=v&k=v..." followed by the app's package name. */
    @JvmStatic
    fun HeartBeat(context: Context, params: SortedMap<String, Any>): String =
        (params.entries.joinToString("&") { "${it.key}=${it.value}" } + context.packageName).encodeUtf8().md5().hex()

    /** The AES key of the server's payloads is the native library's secret: none here, so nothing decrypts. */
    @JvmStatic
    fun decode(): String = ""
}
