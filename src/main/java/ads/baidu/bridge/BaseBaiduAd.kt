/*
 * Common Baidu base that only passes the slot config to FlyweightAd.
 */
package ads.baidu.bridge

import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd

abstract class BaseBaiduAd(
    adInfo: AdSlotConfig
) : FlyweightAd(adInfo)
