/*
 * Exposes one static Context property whose getter and setter both pass through to the shared
 * ContextHolder instance.
 */
package app.permission

import android.annotation.SuppressLint
import android.content.Context
import app.provider.ContextHolder

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    var context: Context
        get() = ContextHolder.getInstance().requireContext()
        set(value) {
            ContextHolder.getInstance().setContext(value)
        }
}
