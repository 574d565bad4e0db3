// Stands in for the timer library's listener that the app carries as androidx.core.timer.OnTimerListener.
package androidx.core.timer

interface OnTimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel()
}
