/*
 * Contract for a location source: start begins locating for an activity and reports to the
 * listener, stop ends it, distanceBetween compares two coordinates.
 */
package app.location

import androidx.fragment.app.FragmentActivity

/**
 * 定位提供者接口。定义定位和距离计算能力，
 * 需配合 [LocationListener] 使用。
 */
interface LocationProvider {
    fun start(activity: FragmentActivity, locateOption: LocationOption, locationListener: LocationListener)
    fun stop()
    fun distanceBetween(latitude0: Double, longitude0: Double, latitude1: Double, longitude1: Double): Double
}
