/*
 * Answers the ad SDK's device-id queries: IMEI and OAID are read from the app config on each call,
 * and GAID is always empty.
 */
package Eeee5Ee947e

import app.startup.AdConfigSource
import com.anythink.core.api.ATPrivacyConfig

class PrivacyConfigImpl : ATPrivacyConfig {
    override fun getDevImei(): String {
        return AdConfigSource.config().deviceIds.imei()
    }

    override fun getDevOaid(): String {
        return AdConfigSource.config().deviceIds.oaid()
    }

    override fun getDevGaid(): String {
        return ""
    }
}
