// Stand-in for Tencent's MMKV (com.tencent.mmkv), whose native library does not load on the JVM: the calls
// the app makes, over one properties file per store ID in the root directory given to initialize().
package com.tencent.mmkv

import android.content.Context
import android.util.Base64
import java.io.File
import java.util.Properties

/**
 * Keeps each store's values in a properties file that is rewritten whole on every write, and
 * mmkvWithID ignores the mode, so unlike MMKV, MULTI_PROCESS_MODE here does not keep values in
 * step across processes.
 */
class MMKV private constructor(private val file: File) {
    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    private fun save(key: String, value: String?): Boolean {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        file.outputStream().use { values.store(it, null) }
        return true
    }

    fun encode(key: String, value: Boolean) = save(key, value.toString())
    fun encode(key: String, value: Int) = save(key, value.toString())
    fun encode(key: String, value: Long) = save(key, value.toString())
    fun encode(key: String, value: String?) = save(key, value)
    fun encode(key: String, value: ByteArray?) = save(key, value?.let { Base64.encodeToString(it, Base64.NO_WRAP) })

    fun decodeBool(key: String, defaultValue: Boolean) = values.getProperty(key)?.toBoolean() ?: defaultValue
    fun decodeInt(key: String, defaultValue: Int) = values.getProperty(key)?.toIntOrNull() ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long) = values.getProperty(key)?.toLongOrNull() ?: defaultValue
    fun decodeString(key: String, defaultValue: String?): String? = values.getProperty(key) ?: defaultValue
    fun decodeBytes(key: String, defaultValue: ByteArray?): ByteArray? =
        values.getProperty(key)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: defaultValue

    fun containsKey(key: String) = values.containsKey(key)
    fun removeValueForKey(key: String) { save(key, null) }
    fun clearAll() {
        values.clear()
        file.delete()
    }

    companion object {
        const val MULTI_PROCESS_MODE = 2
        private var rootDir: File? = null

        fun initialize(context: Context, rootDir: String): String {
            this.rootDir = File(rootDir).apply { mkdirs() }
            return rootDir
        }

        fun mmkvWithID(mmapID: String, mode: Int) = MMKV(File(checkNotNull(rootDir), "$mmapID.properties"))
    }
}
