package ad.banner

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ad.cache.AdPresenter
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.loader.AdLoadCallback
import androidx.viewbinding.ViewBinding
import IxveTor.BaseBindingFragment as BaseFragment
import ad.strategy.AdManager
import app.util.StringDecoder

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment<VB>() {

    fun dialogShowListener() {
        lifecycleScope.launch {
            val loadingDialog =
                TaskDialogs.createOutlineStyleDialog()
            loadingDialog.setListener { loadingDialog.dismiss() }
            loadingDialog.show(
                childFragmentManager,
                StringDecoder.decode(
                    "",
                    ""
                )
            )

            delay(1000L / 5)

            // The ad is only loaded for a few distribution channels
            if (TaskDialogs.getChannelName() == StringDecoder.decode(
                    "",
                    ""
                ) || TaskDialogs.getChannelName() == StringDecoder.decode("", "")
                || TaskDialogs.getChannelName() == StringDecoder.decode(
                    "", ""
                )
            ) {
                AdManager.AdSlotManager.getInstanceLazy()
                    .loadAd(1020, callback = object : AdLoadCallback {
                        override fun onAdError() {
                        }

                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            deferredAdShowLambda(adFlyweight)
                        }
                    }, scope = lifecycleScope)
            }
        }
    }

    fun delayedDialogLambda() {
        lifecycleScope.launch {
            val dialog =
                TaskDialogs.createInlineStyleDialog(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            val supportFragmentManager = requireActivity().supportFragmentManager
            DialogUtils.showDialog(
                "",
                "", supportFragmentManager,
                "", "", dialog, supportFragmentManager
            )

            delay(2000)
            AdManager.AdSlotManager.getInstanceLazy()
                .loadAd(1020, callback = object : AdLoadCallback {
                    override fun onAdError() {
                    }

                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        AdManager.AdSlotManager.getInstanceLazy().reportAdLoaded(1020)
                        lifecycleScope.launchWhenResumed {
                            adFlyweight.showAd(requireActivity(), binding.root as ViewGroup, null)
                        }
                    }
                }, scope = lifecycleScope)

        }
    }

    fun deferredAdShowLambda(adFlyweight: AdPresenter) {
        lifecycleScope.launchWhenResumed {
            adFlyweight.showAd(requireActivity(), binding.root as ViewGroup, null)
        }
    }

}
