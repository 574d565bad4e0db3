package IxveTor

/**
 * 无内容回调接口
 */
interface VoidCallback {
    /**
     * 无回调内容时回调
     */
    fun onComplete()
}
