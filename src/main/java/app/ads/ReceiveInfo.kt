/*
 * Mutable display holder for an avatar drawable resource and received time and amount text.
 */
package app.ads

import com.app.mobile.ui.core.R

data class ReceiveInfo(
    var avater: Int = R.drawable.default_avatar,
    var receiveTime: String = "",
    var receiveAmount: String = "",
)
