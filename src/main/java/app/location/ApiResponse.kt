/*
 * Wraps a response's nullable status code, message and result page.
 */
package app.location

// 响应结构：状态码、消息与分页数据
data class ApiResponse(
        val code: Int?,
        val msg: String?,
        var data: PageResult?
) {
    /**
     * Alias for msg, so it is null whenever msg is.
     */
    val message get() = msg
}
