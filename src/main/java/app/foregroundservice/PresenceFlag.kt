package app.foregroundservice

class PresenceFlag(val present: Boolean)
