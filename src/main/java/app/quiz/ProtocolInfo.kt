/*
 * Holds a protocol's name, icon and content; iconRes and icon both return protocolIcon.
 */
package app.quiz

data class ProtocolInfo(
    var protocolName: String,
    var protocolIcon: String,
    var protocolContent: String
) {
    val name get() = protocolName
    val icon get() = protocolIcon
    val iconRes get() = protocolIcon
    val content get() = protocolContent
}
