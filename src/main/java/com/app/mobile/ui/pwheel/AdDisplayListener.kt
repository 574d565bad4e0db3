/*
 * Shows a loaded ad inside the fragment's ad container. It hides that container again when the ad
 * reports an error or a reward. A failed load changes nothing.
 */
package com.app.mobile.ui.pwheel

import ad.cache.AdEventListener
import app.util.AdEventTracker
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.error.codes.BaseError
import app.permission.hideView
import app.permission.showView

class AdDisplayListener(private val fragment: LuckyWheelFragment) : AdLoadCallback {
	override fun onAdLoaded(adPresenter: AdPresenter) {
		// The container is made visible before showAd, so the ad has a visible view to render
		// into.
		fragment.binding.adContainer.showView()
		adPresenter.showAd(fragment.requireActivity(), fragment.binding.adContainer, object : AdEventListener {
			override fun onShown() {}

			override fun onClosed() {}

			override fun onError(adError: BaseError) {
				fragment.binding.adContainer.hideView()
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
				// Only uuid, adId and requestId reach the tracker; every other argument is an
				// empty string.
				AdEventTracker.track("", "", uuid, "", "", adId, "", "", requestId)
				fragment.binding.adContainer.hideView()
			}
		})
	}

	override fun onAdFailed() {}
}
