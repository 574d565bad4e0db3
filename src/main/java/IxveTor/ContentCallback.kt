package IxveTor

/**
 * 内容回调接口
 */
interface ContentCallback {
    /**
     * @param content 回调内容
     */
    fun accept(content: String? = null)
}
