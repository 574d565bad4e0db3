/*
 * Shows ads from a fragment and reacts to their lifecycle callbacks, most of which record an event
 * through EventReporter using a value that StringAppender builds from the fragment.
 * showAdCoroutine waits one second, shows the ad on the fragment's page and, on reward, clears a
 * boolean setting and opens PoiSearchActivity. AdStateListener keeps the fragment and presenter so
 * it can act later: it requests another ad when loading fails, closes closeable presenters after
 * dismissal, and shows a delayed ad after a reward.
 */
package com.app.mobile.ui.map

import ad.cache.AdCloseable
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import android.content.Intent
import androidx.fragment.app.Fragment
import app.error.codes.BaseError
import app.options.PoiSearchActivity
import app.options.StringAppender
import app.permission.ToastHelper
import app.util.StringDecoder as Strings
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.settings.SettingsProvider
import JaldaDor.ErrorReporter

class MapFragment : Fragment() {

    /**
     * Being suspend, this must run inside a coroutine, and requireActivity throws if the fragment
     * has detached by the time the one-second delay ends.
     */
    private suspend fun showAdCoroutine(adAdvertiser: AdPresenter) {
        delay(1000)

        // Show the ad
        adAdvertiser.showAd(requireActivity(), binding.page, object: AdEventListener {
                override fun onShown() {
                    EventReporter.recordAndForwardFourth(StringAppender.append(this@MapFragment, StringBuilder(), "", ""))
                }
                override fun onAdFailedToLoad(adError: BaseError) { ErrorReporter.report("", "", ToastHelper) }
                override fun onClosed() {
                    EventReporter.recordAndForwardEighth(StringAppender.append(this@MapFragment, StringBuilder(), "", ""))
                }
                override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)

                    EventReporter.recordAndForwardTenth(StringAppender.append(this@MapFragment, StringBuilder(), "", ""))

                    val settingsProvider = SettingsProvider.getInstance()
                    // The setting is written before the activity starts, so the new screen can
                    // already read false.
                    settingsProvider.putBoolean(Strings.decode("", ""), false)

                    startActivity(Intent(requireActivity(), PoiSearchActivity::class.java))
                }
        })
    }

    class AdStateListener(private val fragment: MapFragment, private val adAdvertiser: AdPresenter): AdEventListener {
        override fun onShown() {
            EventReporter.recordAndForwardFourth(StringAppender.append(fragment, StringBuilder(), "", ""))
        }
        override fun onAdFailedToLoad(adError: BaseError) {
            EventReporter.recordAndForwardFifth(StringAppender.append(fragment, StringBuilder(), "", ""))

            // On a load failure, a different ad is requested instead of reporting the error
            // through ErrorReporter.
            fragment.showAdAt(Strings.decode("", ""))
        }
        override fun onClosed() {
            EventReporter.recordAndForwardEighth(StringAppender.append(fragment, StringBuilder(), "", ""))

            // Only presenters that implement AdCloseable are closed; any other presenter is left
            // untouched.
            if (adAdvertiser is AdCloseable) {
                // Because this runs on lifecycleScope, the 5000 ms close is cancelled if the
                // fragment's lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    delay(5000)
                    (adAdvertiser as AdCloseable).close()
                }
            }
        }
        override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)

            EventReporter.recordAndForwardTenth(StringAppender.append(fragment, StringBuilder(), "", ""))

            // The 2000 ms wait is likewise cancelled with the fragment's lifecycle, so no delayed
            // ad is shown after it is destroyed.
            fragment.lifecycleScope.launch {
                delay(2000)
                fragment.showDelayedAd(Strings.decode("", ""))
            }
        }
    }

}
