package network

import app.device.RequestSigner

/** Starts requests to the app's server; a relative path goes to the default address ([RequestSigner.BaseUrl1]). */
object RequestFactory {

    @JvmStatic
    fun create(api: String): ApiCallFlow =
        ApiCallFlow(if (api.startsWith("http")) api else RequestSigner.BaseUrl1 + api)

    @JvmStatic
    fun newRequest(api: String) = create(api)

    fun decrypt(api: String) = create(api)
}
