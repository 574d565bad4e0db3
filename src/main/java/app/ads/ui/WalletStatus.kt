/*
 * Pairs view and login-day counts with their required targets, plus a withdraw flag.
 */
package app.ads.ui

data class WalletStatus(
    val flag: String?,
    val viewCount: Int,
    val needViewCount: Int,
    val loginDay: Int,
    val needLoginDays: Int,
    val canWithDraw: Boolean,
)
