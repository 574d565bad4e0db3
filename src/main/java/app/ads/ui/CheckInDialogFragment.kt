/*
 * Runs a check-in dialog in which the user watches an interstitial ad for slot 1020 to claim a
 * reward. A tap on the button loads the ad and shows it in adContainer. A reward then sets the
 * next check-in time, posts a WalletPlaceholder request, disables the button and opens a
 * PromoDialogFragment. That promo dialog's dismissListener requests another slot-1020 ad and shows
 * it in this dialog's container. initViews separately collects two view-model flows: the coin
 * count for countText and the withdraw items for the horizontal list.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.CheckInBinding
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.net2.ServerClock as AppConfig
import app.permission.AppGlobals
import app.permission.truncateToHour
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.reward.dialog.ValueScaler
import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import app.util.StringDecoder as Strings
import app.widget.TextUpdates as TextWidgets
import com.app.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Check in reward.
 */
class CheckInDialogFragment : BaseBindingDialogFragment<CheckInBinding>(), WithdrawItemCallback {

    companion object {
        /**
         * isNovice defaults to false and is stored as a boolean fragment argument, so it survives
         * the fragment being recreated.
         */
        fun newInstance(isNovice: Boolean = false) = CheckInDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(Strings.decode("", ""), isNovice) }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = CheckInBinding.inflate(inflater, container, false)

    override fun getScreenName() = Strings.decode("", "")

    fun binding() = binding

    /**
     * Lazy, so requireContext runs only on first use after attach; this fragment is passed as the
     * WithdrawItemCallback.
     */
    private val withdrawAdapter by lazy { WalletListAdapter(requireContext(), this) }

    private val viewModel: CheckInViewModel by viewModels()

    /**
     * Each value is divided by 32, so the button scales between 1.0 and 44 / 32 = 1.375, reversing
     * every 200 ms with no repeat limit.
     */
    val bounceAnimator by lazy {
        ValueAnimator.ofFloat(32f, 44f).apply {
            duration = 200
            interpolator = BounceInterpolator()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { anim ->
                val scale = anim.animatedValue as Float / 32f
                binding.checkInButton.scaleX = scale
                binding.checkInButton.scaleY = scale
            }
        }
    }

    /**
     * The adapter, layout manager and click listener are set again on every start, which replaces
     * the previous listener rather than adding a second one.
     */
    override fun onStart() {
        super.onStart()
        val adapter = withdrawAdapter
        binding.withdrawList.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        binding.checkInButton.setOnClickListener {
            // requireActivity in the callbacks below throws when the fragment is detached, so taps
            // made after detach do nothing.
            if (!isAdded) return@setOnClickListener

            AdLoader.InterstitialLoader.load(1020, object : AdLoadCallback {
                override fun onAdLoaded(ad: AdPresenter) {
                    notifyHostDismissed()
                    ad.showAd(requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onRewarded(
                            uuid: String, slotId: Int, platformId: Int,
                            adId: String, price: Long, adActivityTime: Long,
                            requestId: String
                        ) {
                            NullChecks.nonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                            notifyHostDismissed()

                            // Next check-in is one day after the current server time
                            val sKey = AppServices.TaskCoordinator.instance
                            // Adds 24 × 3,600,000 = 86,400,000 ms to the value truncateToHour
                            // returns for the current server time.
                            sKey.setZeroTime(truncateToHour(AppConfig.ServerClock.serverTimeMillis) + (24 * 3600_000L))

                            val zonedEb = WalletPlaceholder()
                            val eventBus = ServiceLocator.instance.get(EventBus::class.java)
                            val name = WalletPlaceholder::class.java.name
                            // The WalletPlaceholder class name is passed twice, together with the
                            // bus taken from the service locator and a zero time value.
                            AdLoader.requestAd("", "", name, eventBus, name, zonedEb, 0L)

                            // Update button
                            binding.checkInButton.setImageResource(R.drawable.FrrFr402rr6)
                            // Disabling the button after the reward means this dialog cannot start
                            // a second check-in.
                            binding.checkInButton.isEnabled = false
                            bounceAnimator.end()
                            val promoDialog = PromoDialogFragment()
                            // The callback holds both dialogs so it can later show an ad in this
                            // dialog's adContainer under the promo dialog's scope.
                            promoDialog.dismissListener = AdLaunchCallback(promoDialog,this@CheckInDialogFragment)
                            promoDialog.show(requireActivity().supportFragmentManager, Strings.StringDecoder.decode("", ""))
                        }

                        override fun onClosed() {}

                        // Show errors only report; they do not notify the host, unlike load
                        // failures.
                        override fun onError(adError: BaseError) {
                            report()
                        }

                        override fun onShown() {
                        }
                    })
                }

                // If no ad loads, the user gets a report and the host is told the dialog is gone.
                override fun onAdFailed() {
                    report()
                    notifyHostDismissed()
                }
            })
        }
    }

    /**
     * The first emission, seen while countText is empty, writes data divided by the multiplier
     * with no animation. Later emissions strip a decoded substring from the shown text and parse
     * the rest with toFloat, which must succeed. They then animate from that number to
     * ValueScaler's result over 400 ms.
     */
    val countAnimateFlowCollector = FlowCollector<Int> { data ->
        if (binding.countText.text.isEmpty()) {
            binding.countText.text = (data / AppServices.TaskCoordinator.instance.localManager.multiplier).toString()
        } else {
            val textView = binding.countText
            val oldValText = textView.text.toString().let { str ->
                if (str.contains(Strings.StringDecoder.decode("", ""))) {
                    str.replace(Strings.StringDecoder.decode("", ""), Strings.StringDecoder.decode("", ""))
                } else {
                    str
                }
            }
            val oldVal = oldValText.toFloat()
            val start = oldVal
            val targetValue = ValueScaler.scale(AppServices.TaskCoordinator.instance, data)
            ValueAnimator.ofFloat(start, targetValue).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
                addUpdateListener(TextWidgets.TextUpdateListener(textView, Strings.StringDecoder.decode("", "") + Strings.StringDecoder.decode("", "") + ""))
            }.start()
        }
    }

    /**
     * Items are sorted by ascending weight, so the lowest-weight item is the first one passed to
     * onWithdrawItem; an empty list still clears the adapter but selects nothing.
     */
    val sortedListCollector = FlowCollector<List<WithdrawItem>> { list ->
        val sorted = list.sortedWith(SortByPriceComparator())
        withdrawAdapter.submitList(sorted, true)
        if (sorted.isNotEmpty()) {
            onWithdrawItem(sorted.first())
        }
    }

    /**
     * Orders by ascending weight, so weights 5, 2 and 9 give 2, 5, 9.
     */
    class SortByPriceComparator : Comparator<WithdrawItem> {
        override fun compare(a: WithdrawItem, b: WithdrawItem): Int {
            return compareValues(a.weight, b.weight)
        }
    }

    override fun onWithdrawItem(item: WithdrawItem) {
    }

    /**
     * Both collectors touch binding, so they are started here under lifecycleScope and stop when
     * that scope is cancelled.
     */
    override fun initViews() {
            lifecycleScope.launch { viewModel.coinFlow.collect(countAnimateFlowCollector) }
            lifecycleScope.launch { viewModel.sortedItems.collect(sortedListCollector) }
        }

    private fun report() = ErrorReporter.report("", "", AppGlobals.ToastHelper.instance)

    // ---- Ad flow ----
    private class AdLaunchCallback(
        private val promo: PromoDialogFragment,
        private val dialog: CheckInDialogFragment
    ) : ActivityListener {
        // Scoping the request to the promo dialog's lifecycleScope cancels it if that dialog's
        // lifecycle ends first.
        override fun onActivityReady(activity: FragmentActivity) {
            AdSlotManager.instanceLazy.requestAd(1020, callback = AdLoadCallback(promo, dialog), scope = promo.lifecycleScope)
        }

        private class AdLoadCallback(
            private val promo: PromoDialogFragment,
            private val dialog: CheckInDialogFragment
        ) : ads.loader.AdLoadCallback {
            override fun onAdFailed() {}

            /**
             * The ad has no event listener here, so no reward or error from it reaches either
             * dialog, and a failed load is ignored.
             */
            override fun onAdLoaded(ad: AdPresenter) {
                ad.showAd(promo.requireActivity(), dialog.binding.adContainer, null)
            }
        }

    }

}
