package ad.adapter

import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd
import com.kwad.sdk.api.KsScene

abstract class BaseKsAdapter(adInfo: AdSlotConfig) : FlyweightAd(adInfo) {
    // Lazily creates KsScene with customizable builder logic from subclasses
    val sceneLazy: Lazy<KsScene> = lazy {
        configureBuilder(
            KsScene.Builder(adInfo.platformAdId?.toLong() ?: 0L)
        ).build()
    }

    /**
     * Template method for subclasses to configure KsScene.Builder.
     */
    open fun configureBuilder(builder: KsScene.Builder): KsScene.Builder = builder

    fun getScene(): KsScene = sceneLazy.value

    @get:JvmName("sceneValue")
    val scene: KsScene get() = sceneLazy.value

    /** The declared fields of the object's class and of its superclasses */
    fun collectFields(target: Any): List<java.lang.reflect.Field> =
        generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }.toList()

    fun formatEcpm(originalECPM: Int?): String =
        "${originalECPM ?: 0}"

}
