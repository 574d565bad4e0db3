/*
 * Process-wide holder for an application context, set by the provider's onCreate and read through
 * getters that all end in requireContext.
 */
package app.provider

import android.content.Context
import app.util.StringDecoder as Strings

class ContextHolder {
    private var appContext: Context? = null

    /**
     * Throws UninitializedPropertyAccessException if read before setContext has run.
     */
    fun requireContext(): Context = appContext
        ?: throw UninitializedPropertyAccessException(
            "lateinit property " + Strings.decode("", "") + " has not been initialized"
        )

    fun getAppContext(): Context = requireContext()

    fun getContext(): Context = requireContext()

    fun setContext(context: Context) {
        appContext = context
    }

    companion object {
        @JvmStatic
        val lazyInstance: ContextHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContextHolder()
        }

        @get:JvmName("instance")
        val instance: ContextHolder get() = lazyInstance

        fun getInstance(): ContextHolder = lazyInstance
    }
}
