/*
 * Singleton that holds the application context and a fallback channel, and asks each channel
 * strategy in a fixed order until one returns a usable value. Call init first, because every
 * strategy reads appContext from here.
 */
package app.channel

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object ChannelManager {

    // The forms that callers use: instance / Current, the channel property and channel()
    val instance get() = this
    val Current get() = this
    val channel: String @JvmName("channelValue") get() = getChannel()
    fun channel() = getChannel()
    fun getChannelName() = getChannel()

    /**
     * Makes init take effect once: later calls keep the first context and the first default.
     */
    private var initialized = false
    var appContext: Context? = null
    private var defaultChannel: String = ""

    /**
     * The array order is the priority that getChannel uses, and the lazy delegate builds the
     * strategies only once.
     */
    private val strategies: Array<ChannelStrategy> by lazy {
        arrayOf(
            SdkStrategy(),
            TurboStrategy(),
            ApkStrategy(),
            ProviderStrategy(),
        )
    }

    // 初始化，仅首次调用生效
    fun init(context: Context, defaultChannel: String) {
        if (initialized) return
        initialized = true
        this.defaultChannel = defaultChannel
        appContext = context
    }

    // 按优先级获取渠道号: sdk -> turbo -> apk -> provider -> default
    fun getChannel(): String {
        for (strategy in strategies) {
            // A null result and an empty result both move on to the next strategy.
            strategy.get()?.let { if (it.isNotEmpty()) return it }
        }
        return defaultChannel
    }

    // 按指定平台获取渠道号
    fun getChannelFor(platform: ChannelPlatform): String {
        // Only a null result falls back to the default, so an empty string from the chosen
        // strategy is returned as it is.
        return strategies.find { it.platform == platform }?.get() ?: defaultChannel
    }
}
