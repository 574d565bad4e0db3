/*
 * Fetches the MapSdkManager instance lazily on the first read of config and returns that same
 * value afterwards.
 */
package app.options

import app.location.MapService
import app.map.MapSdkManager

object ConfigHolder {

    private val configLazy = lazy { MapSdkManager.getInstance() }
    val config: MapService
        get() = configLazy.value

    val instance get() = this
    @JvmName("configOf") fun getConfig() = config
}
