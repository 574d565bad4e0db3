/*
 * Declares two no-argument callbacks, one for success and one for failure.
 */
package app.ads.ui

interface WalletCallback {
    fun onSuccess()
    fun onFailed()
}
