/*
 * Converts the app's remote configuration between JSON text and its Kotlin model types, in both
 * directions. parseConfig reads the top-level object and hands each nested section to its own
 * parser as re-serialized text. The group and item-set parsers in turn call parseItem and
 * parseRecord once per array entry. The extension functions walk the same tree back into
 * JSONObjects, with toConfigJson delegating to the other writers and building the launch section
 * inline. Missing fields fall back to org.json defaults (0, false, empty string), and most parse
 * failures are logged and turned into null rather than thrown.
 */
package IxveTor

import app.util.StringDecoder as StringTable
import app.logging.Logger as Analytics2

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The callers' form of [parseConfig]: no stored JSON gives no config. */
object AppConfigParser {
    fun parseConfig(json: String?): AppConfig? = json?.let { IxveTor.parseConfig(it) }
}

/**
 * Every field is read with an opt call, so an absent or mistyped key yields 0, false or an empty
 * string instead of failing. Only malformed top-level text or an exception raised while building
 * the model reaches the catch, which logs it and returns null for the whole config.
 */
fun parseConfig(json: String): AppConfig? {
    return try {
        val obj = JSONObject(json)
        AppConfig(
            obj.optLong(StringTable.Lookup.decode("", "")),
            obj.optBoolean(StringTable.Lookup.decode("", "")),
            obj.optBoolean(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optJSONObject(StringTable.Lookup.decode("", ""))?.toString()?.let { parseBounds(it) },
            obj.optJSONObject(StringTable.Lookup.decode("", ""))?.toString()?.let { parseGroup(it) },
            obj.optJSONObject(StringTable.Lookup.decode("", ""))?.toString()?.let { parseItemSet(it) },
            obj.optJSONObject(StringTable.Lookup.decode("", ""))?.toString()?.let { parseMeta(it) },
        )
    } catch (e: Exception) {
        Analytics2.Logger.Companion.logException(e)
        null
    }
}

fun parseBounds(json: String): RewardConfig? {
    return try {
        val obj = JSONObject(json)
        // No reward values set: treat the config as absent
        if (obj.optInt(StringTable.Lookup.decode("", "")) == 0
            && obj.optInt(StringTable.Lookup.decode("", "")) == 0
            && obj.optInt(StringTable.Lookup.decode("", "")) == 0
            && obj.optInt(StringTable.Lookup.decode("", "")) == 0
            && obj.optInt(StringTable.Lookup.decode("", "")) == 0
        ) {
            // For example, {} or an object whose five checked keys are all 0 or non-numeric gives
            // null here, so the caller sees no reward section rather than one filled with zeros.
            return null
        }
        RewardConfig(
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optJSONArray(StringTable.Lookup.decode("", ""))?.let { arr ->
                mutableListOf<Int>().also { list ->
                    for (i in 0 until arr.length()) {
                        // optInt turns a non-numeric array entry into 0, so the list keeps the
                        // array's length; an absent array leaves the field null rather than empty.
                        list.add(arr.optInt(i))
                    }
                }
            },
            obj.optInt(StringTable.Lookup.decode("", ""))
        )
    } catch (e: Exception) {
        Analytics2.Logger.Companion.logException(e)
        null
    }
}

@Throws(JSONException::class)
fun parseMeta(json: String): LaunchConfig? {
    // Creating the JSONObject sits outside the try, so malformed text propagates as JSONException
    // to the caller; when the caller is parseConfig, its catch-all logs it.
    val obj = JSONObject(json)
    val ex = mutableMapOf<String, String>()
    // Every value of the nested object is stored as its string form, with an empty string as
    // fallback, so numbers or nested objects become text in the map. The map is empty, never null,
    // when the section is missing.
    obj.optJSONObject(StringTable.Lookup.decode("", ""))?.let { e ->
        e.keys().forEach { k ->
            ex[k] = e.optString(k, "")
        }
    }
    return try {
        LaunchConfig(
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            ex
        )
    } catch (e: Exception) {
        null
    }
}

fun parseGroup(json: String?): IntervalStyles? {
    return try {
        // A null argument becomes an empty string, which JSONObject rejects with JSONException, so
        // null input ends in the catch and returns null.
        val obj = JSONObject(json ?: "")
        IntervalStyles(
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optJSONArray(StringTable.Lookup.decode("", ""))?.let { arr ->
                mutableListOf<PushStyle?>().also { list ->
                    for (i in 0 until arr.length()) {
                        // optJSONObject returns null for an entry that is not an object, and
                        // Kotlin's toString() on null gives the text "null". parseItem fails to
                        // parse that and returns null, so the list keeps one slot per array entry.
                        list.add(parseItem(arr.optJSONObject(i).toString()))
                    }
                }
            }
        )
    } catch (e: JSONException) {
        // Only JSONException is caught here, so any other exception propagates to the caller.
        Analytics2.Logger.Companion.logException(e)
        null
    }
}

fun parseItem(json: String?): PushStyle? {
    return try {
        val obj = JSONObject(json ?: "")
        PushStyle(
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optJSONArray(StringTable.Lookup.decode("", ""))?.let { arr ->
                mutableListOf<String>().also { list ->
                    for (i in 0 until arr.length()) {
                        // optString turns a non-string entry into its text form, and an absent
                        // array yields a null list; the next two arrays are read the same way.
                        list.add(arr.optString(i))
                    }
                }
            },
            obj.optJSONArray(StringTable.Lookup.decode("", ""))?.let { arr ->
                mutableListOf<String>().also { list ->
                    for (i in 0 until arr.length()) {
                        list.add(arr.optString(i))
                    }
                }
            },
            obj.optJSONArray(StringTable.Lookup.decode("", ""))?.let { arr ->
                mutableListOf<String>().also { list ->
                    for (i in 0 until arr.length()) {
                        list.add(arr.optString(i))
                    }
                }
            }
        )
    } catch (e: JSONException) {
        Analytics2.Logger.Companion.logException(e)
        null
    }
}

fun parseItemSet(json: String?): ShortcutGroup? {
    return try {
        val obj = JSONObject(json ?: "")
        val shortcuts = obj.optJSONArray(StringTable.Lookup.decode("", ""))?.let { arr ->
            mutableListOf<ShortcutItem?>().also { list ->
                for (i in 0 until arr.length()) {
                    list.add(parseRecord(arr.optJSONObject(i).toString()))
                }
                // The parsed list, including any null entries, is serialized with Gson and logged
                // each time a shortcut array is present.
                val str = Gson().toJson(list)
                Analytics2.Logger.Companion
                    .getLogger(StringTable.Lookup.decode("", ""))
                    .log(str)
            }
        }
        // The version and the shortcut list are independent: a missing array still gives a group
        // with the parsed int and a null list.
        ShortcutGroup(
            obj.optInt(StringTable.Lookup.decode("", "")),
            shortcuts
        )
    } catch (e: JSONException) {
        Analytics2.Logger.Companion.logException(e)
        null
    }
}

fun parseRecord(json: String?): ShortcutItem? {
    return try {
        val obj = JSONObject(json ?: "")
        ShortcutItem(
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optInt(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optString(StringTable.Lookup.decode("", "")),
            obj.optJSONObject(StringTable.Lookup.decode("", ""))?.let { ex ->
                mutableMapOf<String, String>().also { map ->
                    val keys = ex.keys()
                    // Each value is stored through optString, which gives its text form. A missing
                    // nested object leaves the map null, unlike parseMeta, which always builds a
                    // map.
                    while (keys.hasNext()) {
                        val k = keys.next()
                        val v = ex.optString(k)
                        map[k] = v
                    }
                }
            }
        )
    } catch (e: JSONException) {
        Analytics2.Logger.Companion.logException(e)
        null
    }
}

@Throws(JSONException::class)
fun AppConfig.toConfigJson(): JSONObject {
    val config = this
    return JSONObject().apply {
        // Only this first value goes through put; the rest use putOpt, which skips a null value,
        // so absent optional sections are left out of the output.
        put(StringTable.Lookup.decode("", ""), config.stayHoldTime)
        putOpt(StringTable.Lookup.decode("", ""), config.pureAdditionalAd)
        putOpt(StringTable.Lookup.decode("", ""), config.pureShowAd)
        putOpt(StringTable.Lookup.decode("", ""), config.wechatAppId)
        putOpt(StringTable.Lookup.decode("", ""), config.mapAppKey)
        putOpt(StringTable.Lookup.decode("", ""), config.stdEcpm)
        putOpt(StringTable.Lookup.decode("", ""), config.trainSwitch)
        putOpt(StringTable.Lookup.decode("", ""), config.appRewardSystem?.toBoundsJson())
        putOpt(StringTable.Lookup.decode("", ""), config.recallNotificationConfig?.toGroupJson())
        putOpt(StringTable.Lookup.decode("", ""), config.recallShortcutConfig?.toItemSetJson())
        // The launch section is built inline rather than by its own writer, and its flags map is
        // turned into a nested object through JSONObject's Map constructor.
        putOpt(StringTable.Lookup.decode("", ""), config.appWidgetConfig?.let { meta ->
            JSONObject().apply {
                put(StringTable.Lookup.decode("", ""), meta.sw)
                put(StringTable.Lookup.decode("", ""), meta.img)
                put(StringTable.Lookup.decode("", ""), meta.timeLimit)
                put(StringTable.Lookup.decode("", ""), meta.target)
                put(StringTable.Lookup.decode("", ""), meta.launchMode)
                put(StringTable.Lookup.decode("", ""), JSONObject(meta.extraFlags))
            }
        })
    }
}

@Throws(JSONException::class)
fun RewardConfig.toBoundsJson(): JSONObject {
    val reward = this
    return JSONObject().apply {
        putOpt(StringTable.Lookup.decode("", ""), reward.noviceRewardShow)
        putOpt(StringTable.Lookup.decode("", ""), reward.noviceRewardGet)
        putOpt(StringTable.Lookup.decode("", ""), reward.noviceDoubleRewardShow)
        putOpt(StringTable.Lookup.decode("", ""), reward.noviceDoubleRewardGet)
        putOpt(StringTable.Lookup.decode("", ""), reward.rewardCeilingValue)
        // The cash item array is always written, so a null list comes out as an empty array and
        // reads back through parseBounds as an empty list, not null. Each entry is written as its
        // toInt() value.
        put(StringTable.Lookup.decode("", ""), JSONArray().apply {
            reward.hugeCashItems?.forEach { n ->
                put(n.toInt())
            }
        })
        putOpt(StringTable.Lookup.decode("", ""), reward.tokenRate)
    }
}

@Throws(JSONException::class)
fun IntervalStyles.toGroupJson(): JSONObject {
    val group = this
    return JSONObject().apply {
        put(StringTable.Lookup.decode("", ""), group.interval)
        // A null style is handed to the array as a null entry, which parseGroup later reads back
        // as a null PushStyle. A null list gives an empty array.
        put(StringTable.Lookup.decode("", ""), JSONArray().apply {
            group.styles?.forEach { i ->
                put(i?.toItemJson())
            }
        })
    }
}

@Throws(JSONException::class)
fun PushStyle.toItemJson(): JSONObject {
    val item = this
    return JSONObject().apply {
        putOpt(StringTable.Lookup.decode("", ""), item.alias)
        putOpt(StringTable.Lookup.decode("", ""), item.iconUrl)
        putOpt(StringTable.Lookup.decode("", ""), item.interval)
        putOpt(StringTable.Lookup.decode("", ""), item.weight)
        putOpt(StringTable.Lookup.decode("", ""), item.target)
        // Each of the three lists is always written as an array, so a null list reads back through
        // parseItem as an empty list.
        put(StringTable.Lookup.decode("", ""), JSONArray().apply {
            item.scene?.forEach { n ->
                put(n)
            }
        })
        put(StringTable.Lookup.decode("", ""), JSONArray().apply {
            item.titleList?.forEach { n ->
                put(n)
            }
        })
        put(StringTable.Lookup.decode("", ""), JSONArray().apply {
            item.contentList?.forEach { n ->
                put(n)
            }
        })
    }
}

@Throws(JSONException::class)
fun ShortcutGroup.toItemSetJson(): JSONObject {
    val group = this
    return JSONObject().apply {
        put(StringTable.Lookup.decode("", ""), group.version)
        put(StringTable.Lookup.decode("", ""), JSONArray().apply {
            // As in toGroupJson, null shortcuts are handed to the array as they are, and
            // parseItemSet reads them back as null items through parseRecord.
            group.shortcuts?.forEach { i ->
                put(
                    i?.toRecordJson()
                )
            }
        })
    }
}

@Throws(JSONException::class)
fun ShortcutItem.toRecordJson(): JSONObject {
    val record = this
    return JSONObject().apply {
        // The scalar fields use put rather than putOpt. Flags are written only when the map is
        // non-null, which matches parseRecord leaving the map null when the key is missing.
        put(StringTable.Lookup.decode("", ""), record.label)
        put(StringTable.Lookup.decode("", ""), record.imageUrl)
        put(StringTable.Lookup.decode("", ""), record.timeLimit)
        put(StringTable.Lookup.decode("", ""), record.target)
        put(StringTable.Lookup.decode("", ""), record.launchMode)
        record.extraFlags?.let { ex ->
            put(StringTable.Lookup.decode("", ""), JSONObject().apply {
                ex.forEach {
                    put(it.key, it.value)
                }
            })
        }
    }
}
