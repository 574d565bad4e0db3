/*
 * Shows a dialog whose confirm image and cancel button each record an analytics event tagged with
 * the screen name and adType, then call the registered OptionListener. The type travels from
 * newInstance through the arguments bundle and is read back in initViews. Two seconds later,
 * loadAd requests slot 1040; on success it reveals the container, refreshes the same slot and
 * shows the ad there, hiding the container again on error or reward.
 */
package app.ads.ui

import IxveTor.BaseBindingDialogFragment
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.error.codes.BaseError
import app.permission.AppContextHolder
import app.permission.hideView
import app.permission.showView
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import databinding.DialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdFragment : BaseBindingDialogFragment<DialogBinding>() {

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    interface OptionListener {
        fun onConfirm()
        fun cancel()
    }

    override fun getDimAmount(): Float {
        return 0.85f
    }

    /**
     * Stays null until setOptListener is called, so earlier clicks record their event but reach no
     * listener.
     */
    private var optListener: OptionListener? = null


     /**
      * A value of 1 selects the primary confirm drawable and any other value the secondary one;
      * missing arguments fall back to 1.
      */
     var adType = 1

    override fun initViews() {
        adType = arguments?.getInt(StringDecoder.decode("", ""), 1) ?: 1
        binding.cancelButton.setOnClickListener {
            Analytics.EventReporter.instance.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", "") + adType)
            optListener?.cancel()
        }

        if (adType == 1) {
            binding.confirmImage.setImageResource(R.drawable.ad_dialog_confirm_primary)
        } else {
            binding.confirmImage.setImageResource(R.drawable.ad_dialog_confirm_secondary)
        }

        binding.confirmImage.setOnClickListener {
            Analytics.EventReporter.instance.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", "") + adType)
            optListener?.onConfirm()
        }



        // Because the coroutine runs in lifecycleScope, destroying the fragment during the wait
        // cancels it and loadAd never runs.
        lifecycleScope.launch {
            // Delay for 2 seconds
            delay(2000)
            loadAd()
        }
    }

    /**
     * Returns a separate fragment rather than configuring this one, so only the returned instance
     * sees type in initViews.
     */
    fun newInstance(type: Int): AdFragment {
        val fragment = AdFragment()
        val args = Bundle()
        args.putInt(StringDecoder.decode("", ""), type)
        fragment.arguments = args
        return fragment
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogBinding {
        return DialogBinding.inflate(inflater, container, false)
    }

    fun setOptListener(iOptListener: OptionListener) {
        this.optListener = iOptListener
    }


    fun loadAd() {

        // Reading resources needs the fragment attached; the dimensions are truncated to whole
        // pixels, e.g. 300.7 becomes 300.
        AdSlotManager.instanceLazy.requestAd(
            1040,
            resources.getDimension(R.dimen.ad_dialog_ad_width).toInt(),
            resources.getDimension(R.dimen.ad_dialog_ad_height).toInt(),
            object : AdLoadCallback {
                override fun onAdFailed() {

                }

                override fun onAdLoaded(adFlyweight: AdPresenter) {

                    showView(binding.adContainer)

                    // Reads its sizes through AppContextHolder.context, which must be non-null
                    // here since !! throws otherwise.
                    AdSlotManager.instanceLazy.refreshAd(
                        1040,
                        AppContextHolder.context!!.resources.getDimension(R.dimen.ad_refresh_width)
                            .toInt(),
                        AppContextHolder.context!!.resources.getDimension(R.dimen.ad_refresh_height)
                            .toInt()
                    )


                    adFlyweight.showAd(requireActivity(), binding.adContainer, object :
                        AdEventListener {
                        override fun onClosed() {

                        }

                        override fun onError(adError: BaseError) {

                            hideView(binding.adContainer)
                        }

                        override fun onShown() {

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

                            NullChecks.checkNonNullStrings("","",uuid,"","",adId,"","",requestId)
                            // The container is hidden here and in onError only; onClosed and
                            // onShown leave it visible.
                            hideView(binding.adContainer)
                        }
                    })
                }

            },
            lifecycleScope
        )
    }


}
