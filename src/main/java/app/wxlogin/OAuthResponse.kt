/*
 * Holds an OAuth reply's error code, code and state value.
 */
package app.wxlogin

data class OAuthResponse(
    val errorCode: Int,
    val code: String?,
    val stateStr: String?
) {
    val state get() = stateStr
}
