/*
 * Detects shakes from accelerometer readings and runs a callback. Listening follows window
 * attachment: attaching registers this view with the SensorManager, and detaching unregisters it
 * and clears the callback. Each reading is compared per axis with the previous one, and a jump
 * above threshold fires the callback at most once per minInterval.
 */
package EEffff327f5

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.widget.FrameLayout

import kotlin.math.abs

import app.util.StringDecoder as Strings

class ShakeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SensorEventListener {

    @JvmField
    val sensorManager = context.getSystemService(Strings.decode("", "")) as SensorManager
    @JvmField
    val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    @JvmField
    var shakeListener: (() -> Unit)? = null

    // 灵敏度阈值（值越低，晃动灵敏度越高）
    @JvmField
    var threshold = 10f
    /**
     * Previous reading per axis; 0f also means no reading yet, so an axis whose last value is 0f
     * is skipped in the comparison.
     */
    @JvmField
    var lastX = 0f
    @JvmField
    var lastY = 0f
    @JvmField
    var lastZ = 0f
    @JvmField
    var lastShakeTime = 0L
    @JvmField
    val minInterval = 1000L // 防抖间隔（ms）

    /**
     * 设置灵敏度阈值（默认10，值越小越灵敏）
     */
    fun setThreshold(value: Float) {
        threshold = value
    }

    /**
     * 设置晃动回调
     */
    fun setShakeListener(listener: () -> Unit) {
        shakeListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册加速度传感器
        accelerometer?.let {
            sensorManager.registerListener(
                this,
                it,
                SensorManager.SENSOR_DELAY_UI // UI 级别采样频率
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 注销传感器监听
        sensorManager.unregisterListener(this)
        // onSensorChanged returns early without a listener, so setShakeListener must be called
        // again after the view is re-attached.
        shakeListener = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        if (shakeListener == null) return

        val currentTime = System.currentTimeMillis()
        // 防抖：距上次晃动小于最小间隔则忽略
        if (currentTime - lastShakeTime < minInterval) return

        // Readings inside the debounce window return before lastX/Y/Z are updated, so the next
        // checked reading is compared with values from before the shake.
        val (x, y, z) = event.values
        // 计算三轴加速度变化量
        if ((lastX != 0f && abs(x - lastX) > threshold) ||
            (lastY != 0f && abs(y - lastY) > threshold) ||
            (lastZ != 0f && abs(z - lastZ) > threshold)
        ) {
            // Example: with threshold 10 and lastX 2, x 13 gives a change of 11 and fires, while x
            // 11 gives 9 and does not.
            lastShakeTime = currentTime
            shakeListener?.invoke()
        }

        lastX = x
        lastY = y
        lastZ = z
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 精度变化回调，通常无需处理
    }
}
