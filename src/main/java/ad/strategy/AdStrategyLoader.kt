/*
 * Fetches an ad strategy from a server and passes it to ClusterFacade. loadStrategy reads a saved
 * tag and a saved version code from SettingsProvider, and on first use saves the installed
 * versionCode instead. It then builds a GetAdStrategyRequest, signs it with RequestSigner and
 * collects the response flow in a coroutine. A code of 200 saves the returned tag and hands the
 * encrypted strategy to ClusterFacade; any other code or a flow error calls onFailed.
 */
package ad.strategy

import app.settings.SettingsProvider
import IxveTor.JvmClassMapper
import IxveTor.LifecycleScopes
import IxveTor.ResponseFlowBuilder
import android.content.pm.PackageManager
import androidx.core.app.proto.AdSetting
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import app.permission.AppGlobals
import app.startup.ClusterFacade
import app.device.CommonParamsProvider
import app.device.RequestSigner
import app.logging.Logger as Analytics2
import app.util.StringDecoder as Strings
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object AdStrategyLoader {
    /**
     * Returns the object itself, so callers using instance and direct access reach the same
     * singleton.
     */
    val instance get() = this

    fun isFirstInstall(): Boolean {
        try {
            val packageInfo = AppGlobals.context!!
                .packageManager.getPackageInfo(AppGlobals.context!!.packageName, 0)
            // Equal install and update times mean the package has not been updated since install.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package counts as not a first install.
            return false
        }
    }

    fun loadStrategy(onSuccess: () -> Unit, onFailed: () -> Unit) {
        val tag = SettingsProvider.instance()
            .getString(Strings.StringDecoder.decode("", ""), null)
        // Zero means no code is saved yet, so the first run saves the installed version and later
        // runs reuse it.
        var avCode = SettingsProvider.instance()
            .getInt(Strings.StringDecoder.decode("", ""), 0)

        if (avCode == 0) {
            avCode = AppGlobals.context!!.packageManager
                .getPackageInfo(AppGlobals.context!!.packageName, 0).versionCode
            // An updated (not freshly installed) version 500 reports itself as 499
            if (!AdStrategyLoader.isFirstInstall() && avCode == 500) {
                avCode = 499
            }
            SettingsProvider.instance()
                .putInt(Strings.StringDecoder.decode("", ""), avCode)
        }
        Analytics2.Logger.log(Strings.StringDecoder.decode("", "") + tag + Strings.StringDecoder.decode("", "") + avCode)

        val requestBuilder = AdSetting.GetAdStrategyRequest.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())

        // A tag is sent only after an earlier response saved one, so the first request goes
        // without it.
        if (tag != null) requestBuilder.setTag(tag)
        requestBuilder.setPreAvcode(avCode)
        val request = requestBuilder.build()

        val lifecycleOwner = ProcessLifecycleOwner.get()
        // The coroutine runs against the process-wide lifecycle owner rather than a screen's.
        LifecycleScopes.lifecycleScopeOf("", "", lifecycleOwner, lifecycleOwner).launch {
            val url = Strings.StringDecoder.decode("", "")
            // This shadows the proto builder above: it is the signed request for the decoded url.
            val requestBuilder = RequestSigner.buildRequest(url, request)
            val responseType = JvmClassMapper.classTypeOf(Response.CommonResponse::class.java)
            ResponseFlowBuilder.buildResponseFlow(
                "",
                "",
                responseType,
                requestBuilder,
                responseType)
                .catch { error ->
                    Analytics2.Logger.log(Strings.StringDecoder.decode("", "") + error.message)
                    // A flow error skips the collect block, so onFailed is the only callback
                    // called.
                    onFailed()
                }.collect { response ->
                    if (response.code == 200) {
                        val adStrategyResponse: AdSetting.GetAdStrategyResponse =
                            AdSetting.GetAdStrategyResponse.parseFrom(response.data.value)
                        // The saved tag becomes the one the next loadStrategy call sends.
                        if (adStrategyResponse.tag != null) {
                            SettingsProvider.instance().putString(
                                Strings.StringDecoder.decode("", ""), adStrategyResponse.tag
                            )
                        }
                        val encryptStrategy = RequestSigner.encrypt(adStrategyResponse.strategy)
                        Analytics2.Logger.log(Strings.StringDecoder.decode("", "") + adStrategyResponse.tag + Strings.StringDecoder.decode("", "") + encryptStrategy)
                        // The strategy is set in encrypted form, and onSuccess runs only after
                        // ClusterFacade holds it.
                        ClusterFacade.setStrategy(encryptStrategy)
                        onSuccess()
                    } else {
                        Analytics2.Logger.log(
                            Strings.StringDecoder.decode("", "") + response.code
                        )
                        onFailed()
                    }
                }
        }
    }
}
