/*
 * Funnels every screen, ad and action event into AnalyticsTracker.record through one singleton,
 * and for some entry points also notifies a single shared AdActionHandler. The many public methods
 * are thin aliases. Each one resolves, sometimes through one or two other aliases, either to
 * recordAndForward, which only records, or to a numbered recordAndForward form, which records and
 * then calls one listener callback. Every numbered form records before it notifies, so the
 * listener hears of an event only after record has returned normally. The listener field is the
 * only state, and it is read on each call, so it can be set or cleared at any time.
 */
package ads.action

import app.analytics.AnalyticsTracker
import app.util.StringDecoder

object EventReporter {

    /**
     * Null by default, in which case the numbered forms record and skip the callback. Assigning a
     * new handler replaces the previous one for every caller of this object.
     */
    var listener: AdActionHandler? = null
    /**
     * Without this JVM name, the getter of instance would compile to getInstance() and clash with
     * the function of that name below. Java callers reach it as instanceValue().
     */
    @get:JvmName("instanceValue")
    val instance get() = this
    /**
     * Returns the object itself, like instance and getInstance, so EventReporter.EventReporter is
     * the same singleton.
     */
    val EventReporter get() = this

    fun getInstance() = this
    // Ad events of the reward dialogs of app.ads: request, load, show, close, reward
    fun logEvent(action: String, params: Map<String, Any>? = null) = recordAndForward(action, params = params)
    fun logAdEvent(action: String) = recordAndForward(action)
    fun recordShowEvent(action: String) = recordAndForward(action)
    fun recordCloseEvent(action: String) = recordAndForward(action)
    fun recordRewardEvent(action: String) = recordAndForward(action)
    fun logLoadEvent(action: String) = recordAndForward(action)
    fun logCloseEvent(action: String) = recordAndForward(action)
    fun logRewardEvent(action: String) = recordAndForward(action)

    // Screen lifecycle events of the base activities, fragments and dialogs (also called as Tracker, EventOrchestrator)
    fun reportViewCreated(page: String) = recordAndForwardFirst(page)
    /**
     * reportViewCreated above and this method go to recordAndForwardFirst and
     * recordAndForwardSecond, so a listener gets onAdResumed on creation and onAdPaused on resume.
     */
    fun reportResume(page: String) = recordAndForwardSecond(page)
    /**
     * takeTime reaches record unchanged. trackPaused always sends 0, while trackScreenPaused
     * passes its caller's value.
     */
    fun reportPause(page: String, takeTime: Long = 0) = recordAndForward(page, takeTime)
    fun trackCreated(page: String) = reportViewCreated(page)
    fun trackResumed(page: String) = reportResume(page)
    fun trackPaused(page: String) = reportPause(page)
    fun trackScreenCreated(page: String) = reportViewCreated(page)
    fun trackScreenResumed(page: String) = reportResume(page)
    fun trackScreenPaused(page: String, takeTime: Long) = reportPause(page, takeTime)
    /**
     * Reaches recordAndForwardFourth, so the listener is told onAdCompleted.
     */
    fun trackBackPressed(page: String) = recordAndForwardFourth(page)
    fun report(action: String) = recordAndForward(action)
    fun record(action: String) = recordAndForward(action)
    fun recordAction(action: String) = recordAndForward(action)
    fun reportFollowUp(action: String) = recordAndForward(action)
    fun trackWithParams(action: String) = recordAndForward(action)
    fun trackWithdraw(action: String) = recordAndForward(action)
    /**
     * From here down, each alias in this block notifies the listener: trackAdLoad with onAdLoaded,
     * trackReward and reportAdReward with onAdRewarded, reportClick with onAdClicked, and
     * reportVideoStart with onAdShown.
     */
    fun trackAdLoad(action: String) = recordAndForwardSixth(action)
    fun trackReward(action: String) = recordAndForwardThird(action)
    fun reportAdReward(action: String) = recordAndForwardThird(action)
    fun reportClick(action: String) = recordAndForwardTwelfth(action)
    fun reportVideoStart(action: String) = recordAndForwardNinth(action)

    // Page events of the reward dialogs: clicks, ad requests, loads, shows and closes
    fun track(page: String) = recordAndForward(page)
    /**
     * Like track above, every alias in this block only records, so a listener hears nothing of
     * these events.
     */
    fun trackAdRequest(page: String) = recordAndForward(page)
    fun logAdLoadSuccess(page: String) = recordAndForward(page)
    fun logAdShowSuccess(page: String) = recordAndForward(page)
    fun trackAdClosed(page: String) = recordAndForward(page)
    fun reportEvent(page: String) = recordAndForward(page)

    /** Records the event alone; the numbered forms also forward it to the listener. */
    fun trackEvent(action: String) = recordAndForward(action)
    /**
     * Passes the result of StringDecoder.decode as the second argument to record, as every
     * numbered form does, and that call runs anew on each event. When only action is given,
     * takeTime is 0, params is null and needReportPrevious is false.
     */
    fun recordAndForward(action: String, takeTime: Long = 0, params: Map<String, Any>? = null, needReportPrevious: Boolean = false) =
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, params, needReportPrevious)

    /**
     * Despite its ordinal name, this method goes through recordAndForward and calls no listener.
     */
    fun recordAndForwardThirteenth(action: String) = recordAndForward(action)
    fun recordEvent(action: String) = recordAndForward(action)
    fun recordEventLog(action: String) = recordAndForward(action)

    // The ad layer's own ad events (app.util.AdEventTracker): requested, loaded, shown, dismissed
    fun reportLoad(action: String) = recordAndForwardTenth(action)
    /**
     * reportLoad above maps to onAdRequested, this method to onAdLoaded, reportShow to onAdShown
     * and reportClose to onAdDismissed.
     */
    fun reportLoaded(action: String) = recordAndForwardSixth(action)
    fun reportShow(action: String) = recordAndForwardNinth(action)
    fun reportClose(action: String) = recordAndForwardEighth(action)

    /**
     * Each numbered form records with the same arguments that recordAndForward takes. Then, if a
     * listener is set, it passes the action and the same customParams to one callback; this form
     * calls onAdResumed. If record throws, the callback does not run.
     */
    fun recordAndForwardFirst(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdResumed(action, customParams)
    }

    fun recordAndForwardSecond(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdPaused(action, customParams)
    }

    fun recordAndForwardThird(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdRewarded(action, customParams)
    }

    fun recordAndForwardFourth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdCompleted(action, customParams)
    }

    /**
     * Nothing in this object routes to this form or to recordAndForwardSeventh, so onAdFailed and
     * onAdImpression are reached only by calling these two by name.
     */
    fun recordAndForwardFifth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdFailed(action, customParams)
    }

    /**
     * Drops entries whose value is null before notifying, so a=1, b=null becomes a=1, and an empty
     * map stays an empty map rather than null. The named customParams argument selects the
     * default-parameter form above, not this overload.
     */
    fun recordAndForwardThird(action: String, params: Map<String, Any?>) =
        recordAndForwardThird(action, customParams = params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    /**
     * Naming customParams keeps the call on the main form. A positional map cannot fill its Long
     * takeTime slot, so without the name the call would resolve back to this overload and recurse.
     */
    fun recordAndForwardSixth(action: String, params: Map<String, Any>?) = recordAndForwardSixth(action, customParams = params)
    // The ad-callback events of the map and about pages
    fun logShow(action: String) = recordAndForward(action)
    /**
     * Like logShow above, these aliases down to reportShowSuccess only record.
     */
    fun logError(action: String) = recordAndForward(action)
    fun logClose(action: String) = recordAndForward(action)
    fun logReward(action: String) = recordAndForward(action)
    fun logLoad(action: String) = recordAndForward(action)
    fun reportSettings(action: String) = recordAndForward(action)
    fun reportIncentive(action: String) = recordAndForward(action)
    fun reportShowFailure(action: String) = recordAndForward(action)
    fun reportShowSuccess(action: String) = recordAndForward(action)

    /**
     * Calls onAdLoaded. It is reached from trackAdLoad, reportLoaded, recordAndForwardLoad and the
     * map overload.
     */
    fun recordAndForwardSixth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdLoaded(action, customParams)
    }

    fun recordAndForwardSeventh(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdImpression(action, customParams)
    }

    fun recordAndForwardEighth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdDismissed(action, customParams)
    }

    fun recordAndForwardNinth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdShown(action, customParams)
    }

    /**
     * Also reached by recordAndForwardShown, recordAndForwardShow and reportTenth, so those events
     * reach the listener as onAdRequested.
     */
    fun recordAndForwardTenth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdRequested(action, customParams)
    }

    /**
     * Reached by recordAndForwardFailed and reportError as well as reportEleventh, so all three
     * reach the listener as onAdReady.
     */
    fun recordAndForwardEleventh(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdReady(action, customParams)
    }

    /**
     * Besides reportClick, recordAndForwardClosed and recordAndForwardEnd land here, so those
     * events reach the listener as onAdClicked.
     */
    fun recordAndForwardTwelfth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdClicked(action, customParams)
    }

    // A page's interstitial ad: shown, failed, closed, rewarded
    fun recordAndForwardShown(action: String) = recordAndForwardTenth(action)
    fun recordAndForwardFailed(action: String) = recordAndForwardEleventh(action)
    fun recordAndForwardClosed(action: String) = recordAndForwardTwelfth(action)
    /**
     * Unlike its three neighbours it uses the plain path, so a rewarded event is recorded but not
     * passed to the listener. recordAndForwardReward and reportRewarded share this behaviour.
     */
    fun recordAndForwardRewarded(action: String) = recordAndForward(action)

    // The launch screen (AdSplashActivity): started, its ad loaded (or not), shown, ended, rewarded
    fun recordAndForwardStart(action: String) = recordAndForward(action)
    fun recordAndForwardLoad(action: String) = recordAndForwardSixth(action)
    /**
     * Chains through recordAndForwardShown to the Tenth form. recordAndForwardEnd likewise goes
     * through recordAndForwardClosed to the Twelfth.
     */
    fun recordAndForwardShow(action: String) = recordAndForwardShown(action)
    fun recordAndForwardEnd(action: String) = recordAndForwardClosed(action)
    fun recordAndForwardReward(action: String) = recordAndForwardRewarded(action)

    // The splash page's ad: loaded (or not), shown, failed, closed, rewarded
    fun reportEigth(action: String) = recordAndForwardEighth(action)
    /**
     * Follows the same overload pattern as the Sixth one: the named customParams stops it from
     * calling itself, and params may be null.
     */
    fun recordAndForwardEighth(action: String, params: Map<String, Any>?) = recordAndForwardEighth(action, customParams = params)
    fun reportTenth(action: String) = recordAndForwardTenth(action)
    fun reportError(action: String) = recordAndForwardFailed(action)
    fun reportEleventh(action: String) = recordAndForwardEleventh(action)
    fun reportRewarded(action: String) = recordAndForwardRewarded(action)
}
