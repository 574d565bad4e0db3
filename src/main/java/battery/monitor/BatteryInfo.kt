/*
 * Holds one battery snapshot and derives current figures scaled by capacity.
 */
package battery.monitor

open class BatteryInfo(
    var health: Int,
    var temperature: Float,
    var voltage: Int,
    var capacity: Double,
    var total: Int,
    var current: Int,
    var status: Int
) {
    val scaledCurrent: Float get() = (capacity.toFloat() / 100 * current)
    /**
     * factor is capacity relative to 3000, so a capacity of 3000 gives 1.0 and ratio250 gives 250.
     */
    val factor: Float get() = (capacity.toFloat() / 3000.0f)

    val ratio250: Float get() = (factor * 250)
    val ratio320: Float get() = (factor * 320)
    val ratio350: Float get() = (factor * 350)
    val ratio400: Float get() = (factor * 400)

    /**
     * Example: capacity 3000 and current 500 give scaledCurrent 15000 and currentPer250 60; a
     * capacity of 0 makes every ratio 0, so these divisions give infinity or NaN.
     */
    val currentPer250: Float get() = (scaledCurrent / ratio250)
    val currentPer320: Float get() = (scaledCurrent / ratio320)
    val currentPer350: Float get() = (scaledCurrent / ratio350)
    val currentPer400: Float get() = (scaledCurrent / ratio400)
}
