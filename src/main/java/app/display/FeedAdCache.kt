package app.display

import java.lang.ref.WeakReference
import java.util.UUID

// Hands feed ads to FeedAdActivity through a random key; entries are held weakly.
internal object FeedAdCache {

    val instance get() = this

    private val cache = mutableMapOf<String, WeakReference<FeedAdHolder>>()

    fun save(ttFeedAdCache: FeedAdHolder): String {
        val cacheKey = UUID.randomUUID().toString()
        cache[cacheKey] = WeakReference(ttFeedAdCache)
        return cacheKey
    }

    fun getAd(key: String?): FeedAdHolder? {
        if (key == null) return null
        return cache[key]?.get()
    }

    fun remove(key: String?) {
        if (key == null) return
        cache.remove(key)
    }

}
