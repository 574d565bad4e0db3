/*
 * Wraps one MMKV store with typed get and put calls. Many methods are extra names for the same
 * read or write, so all of them act on one shared key space. The companion's store must be
 * assigned before first use, because every accessor there, and the top-level keyValueStore, reads
 * that lateinit field.
 */
package app.settings

import com.tencent.mmkv.MMKV

/** The app's stored settings: one MMKV store, opened by AppInitializer at start-up. */
class SettingsProvider(private val mmkv: MMKV) {

    fun getBoolean(key: String, defaultValue: Boolean) = mmkv.decodeBool(key, defaultValue)
    fun putBoolean(key: String, value: Boolean) { mmkv.encode(key, value) }
    /**
     * Unlike putBoolean, this returns MMKV's encode result, which tells whether the write
     * succeeded.
     */
    fun setBoolean(key: String, value: Boolean) = mmkv.encode(key, value)
    fun setFlag(key: String, value: Boolean) = putBoolean(key, value)

    fun getInt(key: String, defaultValue: Int) = mmkv.decodeInt(key, defaultValue)
    fun putInt(key: String, value: Int) { mmkv.encode(key, value) }
    fun setInt(key: String, value: Int) = putInt(key, value)
    fun track(key: String, value: Int) = putInt(key, value)

    fun getLong(key: String, defaultValue: Long) = mmkv.decodeLong(key, defaultValue)
    fun putLong(key: String, value: Long) { mmkv.encode(key, value) }

    /**
     * If MMKV returns null, this falls back to defaultValue, so callers of this overload never get
     * null.
     */
    fun getString(key: String, defaultValue: String): String = mmkv.decodeString(key, defaultValue) ?: defaultValue
    /**
     * Both getString overloads take (String, String) on the JVM, so the JvmName keeps their
     * signatures apart.
     */
    @JvmName("getStringOrNull")
    fun getString(key: String, defaultValue: String?) = mmkv.decodeString(key, defaultValue)
    fun getValue(key: String, defaultValue: String) = getString(key, defaultValue)
    fun putString(key: String, value: String?) { mmkv.encode(key, value) }

    fun getBytes(key: String, defaultValue: ByteArray?) = mmkv.decodeBytes(key, defaultValue)
    fun putBytes(key: String, value: ByteArray) { mmkv.encode(key, value) }
    fun setBytes(key: String, value: ByteArray) = putBytes(key, value)

    fun contains(key: String) = mmkv.containsKey(key)
    fun remove(key: String) = mmkv.removeValueForKey(key)
    fun clear() = mmkv.clearAll()

    companion object {
        // Reading store, or any alias below, before it is assigned throws
        // UninitializedPropertyAccessException.
        @get:JvmName("storeValue")
        lateinit var store: SettingsProvider
        @get:JvmName("instanceValue")
        val instance get() = store

        fun getInstance() = store
        fun get() = store
        fun instance() = store
        fun getStore() = store
        fun getProvider() = store
        fun getSettings() = store
        fun store() = store
        fun provider() = store
        fun preferences() = store
    }
}

val keyValueStore get() = SettingsProvider.store
