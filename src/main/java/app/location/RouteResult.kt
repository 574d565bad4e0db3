package app.location

/**
 * 规划路线结果
 *
 * @property strategyName 策略名
 * @property takeTime 耗费时长
 * @property distance 总距离
 * @property trafficLights 红绿灯个数
 * @property tolls 总收费
 */
data class RouteResult(
    val strategyName: String,
    val takeTime: Long,
    val distance: Float,
    val trafficLights: Int,
    val tolls: Float
) {
    val name get() = strategyName
    val durationMillis get() = takeTime
    val distanceMeters get() = distance
}
