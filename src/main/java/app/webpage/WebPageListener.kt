/*
 * Receives page load events; onTitleChanged and onLaunchError default to onTitleReceived and
 * onError.
 */
package app.webpage

interface WebPageListener {
    fun onError(e: Exception)


    fun onPageStarted(url: String?)
    fun onTitleReceived(title: String?)
    fun onPageFinished(url: String?)

    fun onTitleChanged(title: String?) = onTitleReceived(title)

    fun onLaunchError(e: Exception) = onError(e)
}
