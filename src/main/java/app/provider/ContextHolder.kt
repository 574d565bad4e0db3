package app.provider

import android.content.Context
import app.util.StringDecoder as Strings

class ContextHolder {
    private var appContext: Context? = null

    fun requireContext(): Context = appContext
        ?: throw UninitializedPropertyAccessException(
            "lateinit property " + Strings.decode("", "") + " has not been initialized"
        )

    fun getAppContext(): Context = requireContext()

    fun setContext(context: Context) {
        appContext = context
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContextHolder()
        }

        fun getInstance(): ContextHolder = lazyInstance.value
    }
}
