package app.foregroundservice

class WifiFlag(val wifi: Boolean)
