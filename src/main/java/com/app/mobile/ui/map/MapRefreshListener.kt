/*
 * Logs each event of a map-screen ad under a tag built from the fragment's page name, an
 * underscore and this listener's slot id. After a close it also schedules a rating prompt on the
 * fragment.
 */
package com.app.mobile.ui.map

import ad.cache.AdEventListener
import app.error.codes.BaseError
import ads.action.EventReporter as Analytics
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import text.StringFieldAppender

class MapRefreshListener(private val fragment: MapFragment, private val slotId: String) : AdEventListener {
    override fun onShown() {
        Analytics.logShow(
            StringFieldAppender.buildTag(StringBuilder().append(fragment.pageName()).append('_'), slotId, "", "")
        )
    }

    override fun onAdError(adError: BaseError) {
        Analytics.logError(
            StringFieldAppender.buildTag(StringBuilder().append(fragment.pageName()).append('_'), slotId, "", "")
        )
    }

    override fun onClosed() {
        Analytics.logClose(
            StringFieldAppender.buildTag(StringBuilder().append(fragment.pageName()).append('_'), slotId, "", "")
        )
        // Ask for a rating a few seconds after the ad is closed.
        fragment.lifecycleScope.launch {
            delay(5000L)
            fragment.showRatingPrompt()
        }
    }

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // The Int slotId parameter shadows the property, so this.slotId is needed to tag with the
        // String slot id passed to the constructor.
        Analytics.logReward(
            StringFieldAppender.buildTag(StringBuilder().append(fragment.pageName()).append('_'), this.slotId, "", "")
        )
    }
}
