package ads.action

import app.analytics.AnalyticsTracker
import app.util.StringDecoder

object EventReporter {

    var listener: AdActionHandler? = null
    @get:JvmName("instanceValue")
    val instance get() = this
    val EventReporter get() = this

    fun getInstance() = this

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

    fun recordAndForwardFifth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdFailed(action, customParams)
    }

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

    fun recordAndForwardTenth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdRequested(action, customParams)
    }

    fun recordAndForwardEleventh(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdReady(action, customParams)
    }

    fun recordAndForwardTwelfth(
        action: String,
        takeTime: Long = 0,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AnalyticsTracker.record(action, StringDecoder.decode("", ""), takeTime, customParams, needReportPrevious)
        listener?.onAdClicked(action, customParams)
    }
}
