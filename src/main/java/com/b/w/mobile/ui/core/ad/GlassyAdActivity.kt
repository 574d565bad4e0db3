/*
 * Opens the interstitial ad screen with the ad slot and wait flag as extras, after setting the
 * caller's listener on the shared AdManager; an observer on the calling activity's lifecycle
 * clears that listener when the caller is destroyed.
 */
package com.b.w.mobile.ui.core.ad

import ad.cache.AdEventListener
import ad.strategy.AdManager
import ad.strategy.InterstitialActivity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.StringDecoder

fun AppCompatActivity.launchAdActivity(
    adSlot: Int,
    adFlyweightShowCallback: AdEventListener,
    waitAdLoad: Boolean = false
) {
    val intent = Intent(this, InterstitialActivity::class.java)
        .putExtra(StringDecoder.decode("", ""), adSlot)
        .putExtra(StringDecoder.decode("", ""), waitAdLoad)

    // Set before startActivity so the listener is already registered when the ad screen starts.
    AdManager.instance.setListener(adFlyweightShowCallback)

    // Gỡ listener khi activity gọi bị hủy
    val adLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            AdManager.instance.clearListener()
            owner.lifecycle.removeObserver(this)
        }
    }
    lifecycle.addObserver(adLifecycleObserver)
    startActivity(intent)
}

/**
 * Non-extension form that always uses the default waitAdLoad of false.
 */
fun launchAdActivity(activity: AppCompatActivity, adSlot: Int, adFlyweightShowCallback: AdEventListener) =
    activity.launchAdActivity(adSlot, adFlyweightShowCallback)
