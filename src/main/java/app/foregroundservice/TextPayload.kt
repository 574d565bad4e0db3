package app.foregroundservice

class TextPayload(val text:String?)
