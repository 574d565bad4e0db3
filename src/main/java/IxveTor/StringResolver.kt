/*
 * Looks up Android string resources through the context that ContextHolder holds; getString only
 * forwards to resolveString.
 */
package IxveTor

import app.provider.ContextHolder

object StringResolver {
    const val BASE_ID = 10000

    fun resolveString(configId: Int): String {
        val context = ContextHolder.getInstance().requireContext()
        return context.getString(configId)
    }

    fun getString(resId: Int): String = resolveString(resId)
}
