package ads.loader

fun interface EventCallback {
    fun onEvent(event: String)
}
