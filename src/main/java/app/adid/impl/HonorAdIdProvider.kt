/*
 * Fetches the advertising ID from the Honor identifier client. fetchAdId launches on an IO
 * coroutine and calls back at most once. It calls onFailure for a thrown lookup, a null info or a
 * set limit flag, and otherwise calls onSuccess with the ID.
 */
package app.adid.impl

import android.content.Context
import app.logging.Logger as AdEventReporter
import app.adid.api.AdIdCallback
import app.adid.api.AdIdException
import app.adid.api.AdIdProvider
import app.util.StringDecoder as Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HonorAdIdProvider(private val context: Context) : AdIdProvider {
    /**
     * There is no try/catch here, so an exception from the client reaches the caller instead of
     * becoming false.
     */
    override fun isAvailable(): Boolean = com.hihonor.ads.identifier.AdvertisingIdClient.isAdvertisingIdAvailable(context)

    override fun fetchAdId(getter: AdIdCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            AdEventReporter.report(Strings.decode("", ""))

            val info = try {
                com.hihonor.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                getter?.onFailure(AdIdException(e.toString()))
                return@launch
            }
            if (info == null) {
                getter?.onFailure(AdIdException(Strings.decode("", "")))
                return@launch
            }

            // A set limit flag ends with onFailure, so no ID reaches the callback.
            if (info.isLimit) {
                getter?.onFailure(AdIdException(Strings.decode("", "")))
                return@launch
            }

            AdEventReporter.report(Strings.decode("", ""))
            getter?.onSuccess(info.id)
        }
    }
}
