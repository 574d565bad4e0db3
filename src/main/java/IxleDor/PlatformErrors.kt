/*
 * Holds message strings from StringDecoder and a map from platform IDs to PlatformConfig objects.
 * errorMap reads the lazy holder, and getErrorForPlatform and find look IDs up in it.
 * ClusterManager.instance is therefore first queried on the first lookup, not when the object
 * loads.
 */
package IxleDor

import ads.platform.PlatformConfig
import app.startup.ClusterManager
import app.util.StringDecoder

object PlatformErrors {

    @JvmField
    val message7003 = StringDecoder.decode("", "")
    @JvmField
    val message7001 = StringDecoder.decode("", "")
    @JvmField
    val message7002 = StringDecoder.decode("", "")

    @JvmField
    val message9004 = StringDecoder.decode("", "")


    @JvmField
    val message9003 = StringDecoder.decode("", "")
    @JvmField
    val message9006 = StringDecoder.decode("", "")
    @JvmField
    val message9007 = StringDecoder.decode("", "")




    // Platform configs keyed by platform ID, built on first access
    @JvmField
    val errorMapLazy = lazy {
        // Nine entries: every ID except 1000 takes its name from ClusterManager.instance, while
        // 1000 gets a literal name.
        mapOf(
            1 to PlatformConfig(1, ClusterManager.instance.getPlatformName(1)),
            2 to PlatformConfig(2, ClusterManager.instance.getPlatformName(2)),
            3 to PlatformConfig(3, ClusterManager.instance.getPlatformName(3)),
            5 to PlatformConfig(5, ClusterManager.instance.getPlatformName(5)),
            9 to PlatformConfig(9, ClusterManager.instance.getPlatformName(9)),

            1002 to PlatformConfig(1002, ClusterManager.instance.getPlatformName(1002)),

            1001 to PlatformConfig(1001, ClusterManager.instance.getPlatformName(1001)),
            1003 to PlatformConfig(1003, ClusterManager.instance.getPlatformName(1003)),

            1000 to PlatformConfig(1000, "")
        )
    }

    // Access error map
    val errorMap: Map<Int, PlatformConfig>
        get() = errorMapLazy.value

    // Looks up the platform config for a platform ID
    fun getErrorForPlatform(platformId: Int?): PlatformConfig? {
        // A null ID, or one absent from the map such as 4, yields null rather than throwing.
        return errorMap[platformId]
    }

    fun find(platformId: Int?): PlatformConfig? = getErrorForPlatform(platformId)
}
