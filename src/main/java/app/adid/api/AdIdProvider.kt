/*
 * Ad ID source contract: an availability check, and a fetch answering an optional callback.
 */
package app.adid.api

interface AdIdProvider {
    fun isAvailable(): Boolean
    fun fetchAdId(getter: AdIdCallback?)
}
