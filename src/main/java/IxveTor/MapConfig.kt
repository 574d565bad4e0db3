package IxveTor

/**
 * 地图的配置
 *
 */

data class MapConfig(
    /**
     * 配置地图的appKey
     */
    val mapAppKey: String,

    )
