/*
 * Callback contract for ad lifecycle actions, where each method takes an action string and an
 * optional map of extra parameters.
 */
package ads.action

interface AdActionHandler {
    /**
     * The null default applies to calls made through this interface, and overriding
     * implementations inherit it without declaring their own.
     */
    fun onAdClicked(action: String, customParams: Map<String, Any?>? = null)
    fun onAdLoaded(action: String, customParams: Map<String, Any?>? = null)
    fun onAdFailed(action: String, customParams: Map<String, Any?>? = null)
    fun onAdShown(action: String, customParams: Map<String, Any?>? = null)
    fun onAdRewarded(action: String, customParams: Map<String, Any?>? = null)
    fun onAdDismissed(action: String, customParams: Map<String, Any?>? = null)
    fun onAdImpression(action: String, customParams: Map<String, Any?>? = null)
    fun onAdRequested(action: String, customParams: Map<String, Any?>? = null)
    fun onAdPaused(action: String, customParams: Map<String, Any?>? = null)
    fun onAdResumed(action: String, customParams: Map<String, Any?>? = null)
    fun onAdCompleted(action: String, customParams: Map<String, Any?>? = null)
    fun onAdReady(action: String, customParams: Map<String, Any?>? = null)
}
