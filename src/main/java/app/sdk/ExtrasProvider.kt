package app.sdk

/** Extra parameters and headers that go with every analytics event. */
interface ExtrasProvider {
    fun createParams(): Map<String, Any>
    fun createHeaders(): Map<String, Any>
}
