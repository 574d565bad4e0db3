/*
 * Keeps each widget's launch configuration as JSON in private shared preferences, plus a counter
 * per widget. Each key is a decoded prefix followed by the widget id. saveConfig and loadConfig
 * convert through Gson, and removeConfig clears both entries in one edit.
 */
package app.widget2

import android.content.Context
import androidx.core.content.edit
import IxveTor.LaunchConfig
import app.util.StringDecoder as Strings
import com.google.gson.Gson

class WidgetConfigStore(context: Context) {

    companion object {
        @JvmField
        val PREFS_NAME = Strings.StringDecoder.decode("", "")
    }

    private val preferences = context.getSharedPreferences(Strings.StringDecoder.decode("", ""), Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveConfig(appWidgetId: Int, config: LaunchConfig) {
        preferences.edit {
            putString(configKey(appWidgetId), gson.toJson(config))
        }
    }

    fun loadConfig(appWidgetId: Int): LaunchConfig? {
        // A missing entry and JSON that Gson cannot parse both give null.
        val stored = preferences.getString(configKey(appWidgetId), null) ?: return null
        return try {
            gson.fromJson(stored, LaunchConfig::class.java)
        } catch (ignored: Exception) {
            null
        }
    }

    fun getCount(appWidgetId: Int) = preferences.getInt(countKey(appWidgetId), 0)

    fun incrementCount(appWidgetId: Int): Int {
        // The read and the write are separate steps. With no stored count it starts from 0, so the
        // first call returns 1.
        val next = getCount(appWidgetId) + 1
        preferences.edit { putInt(countKey(appWidgetId), next) }
        return next
    }

    fun removeConfig(appWidgetId: Int) {
        preferences.edit {
            remove(configKey(appWidgetId))
            remove(countKey(appWidgetId))
        }
    }

    fun configKey(appWidgetId: Int) = "${Strings.StringDecoder.decode("", "")}$appWidgetId"
    fun countKey(appWidgetId: Int) = "${Strings.StringDecoder.decode("", "")}$appWidgetId"
}
