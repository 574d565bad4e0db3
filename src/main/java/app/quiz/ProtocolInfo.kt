package app.quiz

data class ProtocolInfo(
    var protocolName: String,
    var protocolIcon: String,
    var protocolContent: String
) {
}
