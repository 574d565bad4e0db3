package IxveTor

import androidx.fragment.app.FragmentActivity

/**
 * Activity监听接口
 */
fun interface ActivityListener {
    /**
     * @param activity 当前业务Activity
     */
    fun onActivityReady(activity: FragmentActivity)
}
