/*
 * Fetches the advertising ID from the Huawei HMS identifier client. isAvailable accepts either the
 * client's own check or a successful package lookup, and turns any exception into a reported
 * false. fetchAdId runs on an IO coroutine in GlobalScope, so the callback arrives on a background
 * thread rather than the caller's. Each early return@launch ensures at most one of onFailure or
 * onSuccess fires.
 */
package app.adid.impl

import android.content.Context
import app.logging.Logger as AdEventReporter
import app.adid.api.AdIdCallback
import app.adid.api.AdIdException
import app.adid.api.AdIdProvider
import app.util.StringDecoder as Strings
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HmsAdIdProvider(private val context: Context) : AdIdProvider {
    // Available when the ID service answers or one of the listed packages is installed
    override fun isAvailable(): Boolean = try {
        AdvertisingIdClient.isAdvertisingIdAvailable(context) ||
                context.packageManager.getPackageInfo(Strings.decode("", ""), 0) != null ||
                context.packageManager.getPackageInfo(Strings.decode("", ""), 0) != null ||
                context.packageManager.getPackageInfo(Strings.decode("", ""), 0) != null
    } catch (e: Exception) {
        AdEventReporter.report(e)
        false
    }

    override fun fetchAdId(getter: AdIdCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            AdEventReporter.report(Strings.decode("", ""))

            val info = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                getter?.onFailure(AdIdException(e.toString()))
                return@launch
            }
            if (info == null) {
                getter?.onFailure(AdIdException(Strings.decode("", "")))
                return@launch
            }

            // Limited tracking is treated as a failure even though an ID was returned.
            if (info.isLimitAdTrackingEnabled) {
                getter?.onFailure(AdIdException(Strings.decode("", "")))
                return@launch
            }

            AdEventReporter.report(Strings.decode("", ""))
            getter?.onSuccess(info.id)
        }
    }
}
