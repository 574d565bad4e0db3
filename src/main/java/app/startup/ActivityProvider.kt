package app.startup

import android.app.Activity

/**
 * Activity提供者接口
 */
interface ActivityProvider {
    fun getCurrentActivity(): Activity?
}
