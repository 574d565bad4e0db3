/*
 * Fetches a remote response on a lifecycle-bound coroutine, unpacks its Base64 payload into JSON,
 * caches that JSON in settings under cacheKey, and lets callers read it back as RegionStat items.
 * loadData starts the request, and ResponseCollector handles each emitted string. The callback
 * registered through setHttpState learns the outcome through fail or onSuccess. It is read only
 * when a result arrives, so it must be set before then or the outcome goes unsignalled.
 */
package app.api

import IxveTor.BaseViewModel
import IxveTor.DataCallback
import IxveTor.JvmClassMapper
import IxveTor.LifecycleScopes
import IxveTor.ResponseFlowBuilder
import app.permission.ToastHelper as ErrorReporter
import app.settings.SettingsProvider
import app.logging.Logger
import network.RequestFactory
import parser.ResponseParser
import app.util.StringDecoder
import app.permission.ToastHelper
import android.app.Application
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException

class RemoteDataViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Stays null until setHttpState is called; every use null-checks it, so outcomes are dropped
     * when it is unset.
     */
    private var httpCallback: DataCallback<Unit>? = null

    val cacheKey: String =
        StringDecoder.decode("", "")
    val dateFormat: SimpleDateFormat =
        SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA)

    @Throws(JSONException::class)
    fun parseItems(): List<RegionStat>? {
        // Parses whatever the last successful load stored; a JSONException from
        // RegionStat.fromJson propagates to the caller.
        return RegionStat.fromJson(readCachedJson())
    }

    fun readCachedJson(): String {
        // Falls back to an empty string when nothing has been cached yet.
        val json: String = SettingsProvider.getInstance().getString(cacheKey, "")
        return json
    }

    fun loadData() {
        val owner: LifecycleOwner = ProcessLifecycleOwner.get()
        // The scope is obtained from the process-wide lifecycle owner, not from this view model.
        LifecycleScopes.scopeFor("", "", owner, owner).launch {
            val call = RequestFactory
                .decrypt(StringDecoder.decode("", ""))
                .create(mutableMapOf())
            val viewModel: ResponseParser<String> = JvmClassMapper.getClassType(String::class.java)
            val responseFlow = ResponseFlowBuilder.buildResponseFlow(
                "",
                "",
                viewModel,
                call,
                viewModel
            )
            // Only upstream flow errors are caught here; exceptions thrown inside
            // ResponseCollector are not handled by this catch.
            responseFlow.catch { e ->
                val message: String = StringDecoder.decode("", "") + e.message
                Logger.logError(message)
                httpCallback?.fail()
            }.collect(ResponseCollector())
        }
    }

    fun setHttpState(iHttpState: DataCallback<Unit>) {
        httpCallback = iHttpState
    }

    private fun storeJson(json: String) {
        // Overwrites the previously cached JSON under the same key.
        SettingsProvider.getInstance().putString(cacheKey, json)
    }

    inner class ResponseCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            handleResponse(value)
        }

        private suspend fun handleResponse(rawJson: String) {
            val parsed: ApiResponse? = ApiResponse.parser.parse(rawJson)
            // A null parse or any code other than 200 is treated as failure.
            if (parsed == null || parsed.code != 200) {
                ErrorReporter.report(
                    "",
                    "",
                    ToastHelper
                )
                val callback: DataCallback<Unit>? = httpCallback
                if (callback != null) {
                    callback.fail()
                }
            } else {
                // The response payload is Base64-encoded UTF-8 JSON
                val json: String =
                    String(Base64.decode(parsed.data, 0), Charsets.UTF_8)
                // An empty payload is reported but not stored, leaving the old cache intact, yet
                // onSuccess is still called below.
                if (json.length > 0) {
                    storeJson(json)
                } else {
                    ErrorReporter.report(
                        "",
                        "",
                        ToastHelper
                    )
                }
                val callback2: DataCallback<Unit>? = httpCallback
                if (callback2 != null) {
                    callback2.onSuccess()
                }
            }
        }
    }
}
