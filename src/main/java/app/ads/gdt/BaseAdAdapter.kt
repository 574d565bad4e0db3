/*
 * Shared base type for this package's adapters, adding nothing to FlyweightAd.
 */
package app.ads.gdt

import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd

abstract class BaseAdAdapter(adInfo: AdSlotConfig) : FlyweightAd(adInfo)
