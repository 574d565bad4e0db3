/*
 * Supplies extra request parameters and headers, and both are always returned as new, empty maps.
 */
package app.util

import androidx.annotation.NonNull
import app.sdk.ExtrasProvider

/**
 * 扩展参数提供者，提供自定义的扩展参数和扩展头信息。
 *
 * 通过实现 ExtrasProvider 接口返回扩展参数和扩展头信息，当前均为空。
 */
class PluginExtrasProvider : ExtrasProvider {

    @NonNull
    override fun createParams(): Map<String, Any> {
        // A new map is built on each call, so no map instance is shared between callers.
        return LinkedHashMap()
    }

    @NonNull
    override fun createHeaders(): Map<String, Any> {
        return LinkedHashMap()
    }
}
