/*
 * Turns ad SDK source-level status callbacks and display events into reports through the
 * FlyweightAd base class. A listener sends bidding and load failures to reportFailure and counts
 * attempts through RequestCounter. reportAdEvent, reportSuccess and reportRequest each work out a
 * network id, a placement id and an eCPM value, then call base-class hooks. The mutable
 * statusCode, set by reportAdEvent from its content map, is passed to every AdNetworkIds.resolve
 * call, so ids resolved later depend on the last map reportAdEvent saw. Subclasses can replace the
 * listener through setListener.
 */
package Eeee5Ee947e

import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd
import IxleDor.PlatformErrors
import app.util.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import app.logging.Logger

abstract class AdSourceReporter(adInfo: AdSlotConfig) : FlyweightAd(adInfo) {

    /**
     * Starts at 0. reportAdEvent overwrites it with null when the map or its entry is absent, and
     * leaves the old value when the entry is not an Int.
     */
    private var statusCode: Int? = 0

    /**
     * Firm ids for which reportSuccess and reportRequest read the id and placement from extInfoMap
     * instead of AdNetworkIds.resolve.
     */
    private val firmIds = listOf(101483, 101603)

    /**
     * The JvmName renames keep this property's JVM accessors from clashing with the explicit
     * getListener and setListener below.
     */
    @get:JvmName("statusListener") @set:JvmName("statusListener")
    protected var listener: ATAdSourceStatusListener = object : ATAdSourceStatusListener {
        override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo) {
        }

        override fun onAdSourceBiddingFilled(adInfo: ATAdInfo) {
        }

        override fun onAdSourceBiddingFail(adInfo: ATAdInfo, adError: AdError) {
            reportFailure(adInfo, adError, true)
        }

        override fun onAdSourceAttempt(adInfo: ATAdInfo) {
            val id = AdNetworkIds.resolve(adInfo, statusCode)
            // Only resolved ids 1 and 1001 are counted; every other network is ignored here and in
            // reportFailure.
            if (id == 1 || id == 1001) {
                RequestCounter.increment()
            }
        }

        override fun onAdSourceLoadFilled(adInfo: ATAdInfo) {
        }

        override fun onAdSourceLoadFail(adInfo: ATAdInfo, adError: AdError) {
            reportFailure(adInfo, adError, false)
        }
    }

    /**
     * Reports a failed source only for ids 1 and 1001. Bidding failures are always reported, with
     * both parsed values 0. Load failures are reported only if at least one value parsed from
     * fullErrorInfo is non-zero; otherwise nothing is sent or logged.
     */
    private fun reportFailure(
        adInfo: ATAdInfo,
        adError: AdError,
        isBidding: Boolean
    ) {

        val id = AdNetworkIds.resolve(adInfo, statusCode)

        if (id == 1 || id == 1001) {
            val platformId = adInfo.networkPlacementId ?: ""
            val ecpm = getEcpmValue(adInfo).toInt()
            var directValue = 0
            var nestedValue = 0
            // Pull two numeric fields out of the full error info
            StringDecoder.decode("", "")
                .toRegex().findAll(adError.fullErrorInfo).forEach {
                    // Group 1 holds the key and group 2 the raw value; when a key repeats, the
                    // later match overwrites the earlier value.
                    val key = it.groupValues[1]
                    val value = it.groupValues[2].trim()

                    if (key == StringDecoder.decode("", "")) {
                        // A non-numeric value leaves directValue at 0, which can suppress the
                        // load-failure report below.
                        try {
                            directValue = value.toInt()
                        } catch (e: Exception) {
                            // ignored
                        }
                    }

                    if (key == StringDecoder.decode("", "")) {
                        try {
                            // This value is matched whole against a second pattern whose first
                            // group carries the number; no match leaves nestedValue at 0.
                            val regex = StringDecoder.decode("", "")
                            val innerMatch = regex.toRegex().matchEntire(value)
                            if (innerMatch != null) {
                                nestedValue = innerMatch.groupValues[1].trim().toInt()
                            }
                        } catch (e: Exception) {
                            // ignored
                        }
                    }

                }

            when {
                // Bidding is checked first, so parsed values are never used for bidding failures,
                // even when they are non-zero.
                isBidding -> {
                    reportBidFailure(
                        id,
                        platformId,
                        ecpm,
                        0,
                        0,
                        StringDecoder.decode("", "") + adError.fullErrorInfo
                    )
                    // Logs the slot id, network id, placement id and raw error info, joined by
                    // decoded strings.
                    Logger.getLogger(StringDecoder.decode("", ""))
                        .onBidWin(
                            "${StringDecoder.decode("", "")}${
                                this.adInfo.slotId
                            }${StringDecoder.decode("", "")}$id${StringDecoder.decode(
                                "",
                                ""
                            )
                            }$platformId${
                                StringDecoder.decode("", "")
                            }${adError.fullErrorInfo}"
                        )
                }

                directValue != 0 || nestedValue != 0 -> {
                    reportBidFailure(
                        id,
                        platformId,
                        ecpm,
                        directValue,
                        nestedValue,
                        adError.fullErrorInfo
                    )
                    Logger.getLogger(StringDecoder.decode("", ""))
                        .onBidWin(
                            "${StringDecoder.decode("", "")}${
                                this.adInfo.slotId
                            }${StringDecoder.decode("", "")}$id${StringDecoder.decode(
                                "",
                                ""
                            )
                            }$platformId${StringDecoder.decode("", "")}$directValue${
                                StringDecoder.decode("", "")
                            }$nestedValue${
                                StringDecoder.decode("", "")
                            }${adError.fullErrorInfo}"
                        )
                }
            }
        }
    }

    /**
     * Converts eCPM for reporting. A null adInfo, or an eCPM at or below 1.1, gives Int 0;
     * otherwise the result is eCPM times 10000 as a Double. For example, 2.5 becomes 25000.0,
     * which callers using toString pass as "25000.0" and reportFailure's toInt passes as 25000.
     */
    fun getEcpmValue(adInfo: ATAdInfo?): Number {
        return when {
            adInfo == null -> {
                0
            }

            adInfo.ecpm <= 1.1 -> {
                0
            }

            else -> {
                adInfo.ecpm * 10000
            }
        }
    }

    fun getListener(): ATAdSourceStatusListener {
        return listener
    }

    fun getFirmIds(): List<Int> {
        return firmIds
    }

    /**
     * Maps a network name to a platform id through PlatformErrors; an unknown name or a null
     * lookup result gives 0.
     */
    fun resolveNetworkId(networkName: String): Int {
        val platform = when (networkName) {
            StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(1)
            StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(7)
            StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(5)
            StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(2)
            StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(3)
            StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(6)
            else -> null
        }
        return platform?.platformId ?: 0
    }

    fun setListener(listener: ATAdSourceStatusListener) {
        this.listener = listener
    }

    /**
     * Logs the content map, updates statusCode from it, then passes the resolved id, the placement
     * (empty if missing) and the eCPM string to the base onBidSuccess.
     */
    open fun reportAdEvent(adInfo: ATAdInfo?, contentMap: Map<*, *>? = null, requestId: String?) {
        Logger.getLogger(StringDecoder.decode("", ""))
            .log("${StringDecoder.decode("", "")}$contentMap")

        try {
            statusCode = contentMap?.get(StringDecoder.decode("", ""))?.let {
                // A non-Int value throws ClassCastException, which is caught below, so statusCode
                // keeps its previous value.
                it as Int
            }
        } catch (e: Exception) {}


        val id = AdNetworkIds.resolve(adInfo, statusCode)
        super.onBidSuccess(id, adInfo?.networkPlacementId ?: "", getEcpmValue(adInfo).toString(), contentMap, requestId)
    }

    /**
     * For the listed firm ids with extInfoMap present, the id and placement come from map entries.
     * A missing entry stringifies to "null", which resolveNetworkId turns into 0 if it matches no
     * name.
     */
    fun reportSuccess(adInfo: ATAdInfo, requestId: String?) {
        val id: Int
        val platformId: String?
        if (firmIds.contains(adInfo.networkFirmId)) {
            if (adInfo.extInfoMap != null) {
                id = resolveNetworkId(adInfo.extInfoMap[StringDecoder.decode("", "")].toString())
                platformId = adInfo.extInfoMap[StringDecoder.decode("", "")].toString()
            } else {
                id = AdNetworkIds.resolve(adInfo, statusCode)
                platformId = adInfo.networkPlacementId
            }
        } else {
            id = AdNetworkIds.resolve(adInfo, statusCode)
            platformId = adInfo.networkPlacementId
        }
        onShowSuccess(
            id,
            platformId,
            getEcpmValue(adInfo).toString(),
            requestId
        )
    }

    /**
     * Picks the id and placement the same way as reportSuccess, but reports the render through the
     * base onShowRendered.
     */
    fun reportRequest(adInfo: ATAdInfo, requestId: String?) {
        val id: Int
        val platformId: String?
        if (
            firmIds.contains(adInfo.networkFirmId)
        ) {

            if (adInfo.extInfoMap != null) {
                id = resolveNetworkId(adInfo.extInfoMap[StringDecoder.decode("", "")].toString())
                platformId = adInfo.extInfoMap[StringDecoder.decode("", "")].toString()
            } else {
                id = AdNetworkIds.resolve(adInfo, statusCode)
                platformId = adInfo.networkPlacementId
            }
        } else {
            id = AdNetworkIds.resolve(adInfo, statusCode)
            platformId = adInfo.networkPlacementId
        }
        super.onShowRendered(id, platformId, getEcpmValue(adInfo).toString(), requestId)
    }
}
