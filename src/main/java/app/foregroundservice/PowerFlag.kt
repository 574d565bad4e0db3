package app.foregroundservice

class PowerFlag(val on: Boolean)
