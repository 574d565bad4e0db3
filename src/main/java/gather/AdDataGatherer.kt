package gather

/** Reads what an SDK ad object holds about the ad it serves (e.g. BaiduSplashGather), as a map; null when it can't. */
interface AdDataGatherer {
    fun gather(adObj: Any?): Map<*, *>?
}
