/*
 * Shows a full-screen, non-cancellable dialog with a coin balance, an ad-watch progress bar and a
 * grid of withdraw items read from a database flow. Clicks on the watch-ad, reward and check-in
 * buttons either request an ad on slot 2000 or open follow-up dialogs, depending on the selected
 * item, the novice flag and the balances held in WalletManager. A withdraw attempt first checks
 * login. If the user is logged in, a loading dialog opens and its dismissal requests an ad; if
 * not, an auth request is sent, and its result comes back through the OAuthResponse subscription.
 * Looping animators start in initViews and are cancelled in onDestroyView.
 */
package app.ads.ui

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ads.action.EventReporter
import ads.loader.AdSlotManager as AdManager
import app.activity.ActivityUtils
import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import app.net2.ServerClock
import databinding.WalletItemLayoutBinding
import app.event.EventBus
import app.event.ServiceLocator
import app.wallet.withdraw.NoviceWalletDialog
import app.permission.AppGlobals
import app.permission.hideView
import app.permission.showView
import app.permission.truncateToHour
import app.reward.TaskCoordinator
import app.taskreward.TaskRecord
import app.permission.ToastHelper
import app.util.StringDecoder as Strings
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckInDialogFragment : BaseBindingDialogFragment<WalletItemLayoutBinding>(), WithdrawItemCallback,
    DialogView {

    /**
     * Lazy so that requireContext() is only called once the fragment is attached; the fragment is
     * passed in as the WithdrawItemCallback that receives selections.
     */
    private val adapter by lazy { WalletListAdapter2(requireContext(), this) }

    /**
     * Scales btnWatchAd 1 → 1.1 → 1 over 1300 ms and restarts forever. The update listener reads
     * binding, so it may only be started after initViews has inflated the layout.
     */
    private val bounceAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
        duration = 1300
        interpolator = BounceInterpolator()

        addUpdateListener { animator ->
            val scale = animator.animatedValue as Float
            binding.btnWatchAd.scaleX = scale
            binding.btnWatchAd.scaleY = scale
        }
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    /**
     * Holds the three animators started in initViews so onDestroyView can cancel them together.
     */
    private val loopAnimators = mutableListOf<ValueAnimator>()

    /**
     * Cancels every animator before calling the base implementation, so no update listener keeps
     * writing scale values to the views of a destroyed layout.
     */
    override fun onDestroyView() {
        bounceAnimator.cancel()
        loopAnimators.forEach { it.cancel() }
        super.onDestroyView()
    }

    private val viewModel: PresetListViewModel by viewModels()

    /**
     * Read lazily from the arguments written by newInstance; it falls back to false when the
     * fragment was created without arguments.
     */
    private val novice by lazy { arguments?.getBoolean(Strings.decode("", "")) ?: false }

    companion object {
        fun newInstance(isNovice: Boolean = false) = CheckInDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(Strings.decode("", ""), isNovice)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WalletItemLayoutBinding.inflate(inflater, container, false)

    override fun onShow() {

    }

    /**
     * Both this method and onError remove the hint text that showWithdrawDialog shows for
     * logged-in users; onError also shows a toast.
     */
    override fun onDismiss2() {
        hideHintText()
    }

    override fun onError() {
        hideHintText()
        ToastHelper.show("", "", AppGlobals)
    }

    override fun notifyHostClosed() {

    }

    override fun getScreenName() = Strings.decode("", "")

    /**
     * A dim of 0 leaves the content behind undarkened; -1 is the value of MATCH_PARENT in Android
     * layout params.
     */
    override fun getDimAmount() = 0f

    override fun getWindowHeight() = -1

    override fun getWindowWidth() = -1

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initViews() {
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)

        // With both outside touches and back presses blocked, btnClose is the only way this dialog
        // closes itself.
        setCancelOnTouchOutside(false)
        isCancelable = false

        binding.btnRules.setOnClickListener {
            WebViewActivity.start(requireContext(), Strings.decode("", ""))
        }

        binding.btnClose.setOnClickListener {
            // Chains the closure: when the ad dialog is dismissed, its listener dismisses this
            // fragment too.
            fun showAdDialog() {
                AdDialogFragment()
                    .apply { arguments = Bundle().apply { putBoolean(Strings.decode("", ""), true) } }
                    .run {
                        dismissListener = object : ActivityListener {
                            override fun onDismissed(activity: FragmentActivity) {
                                this@CheckInDialogFragment.dismiss()
                            }
                        }
                        show(this@CheckInDialogFragment.requireActivity().supportFragmentManager, Strings.decode("", ""))
                    }
            }

            // When the zero time equals the current server time truncated to the hour plus one
            // day, the dialog closes at once. Otherwise the ad dialog is shown first. The same
            // test at initViews' end decides the state of the watch-ad button.
            if (TaskCoordinator.instance.getZeroTime() != truncateToHour(ServerClock.getServerTimeMillis()) + DateUtils.DAY_IN_MILLIS)
                showAdDialog()
            else this@CheckInDialogFragment.dismissAllowingStateLoss()
        }

        // Routes auth results, including those started by sendAuthRequest in showWithdrawDialog,
        // to WxLoginManager with this fragment as the DialogView. The host activity must be a
        // BaseHintActivity or the cast throws.
        ServiceLocator.instance.get(EventBus::class.java).subscribe(
            this@CheckInDialogFragment,
            OAuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { response: OAuthResponse ->
            WxLoginManager.instance.handleAuthResponse(
                requireActivity() as BaseHintActivity,
                response,
                this
            )
        }

        lifecycleScope.launchWhenCreated {
            // Shows the amount divided by the multiplier as a float string; for example, 1500 with
            // a multiplier of 100 gives "15.0".
            WalletManager.withdrawAmountFlow.collect { newAmount ->
                binding.tvCoinBalance.text =
                    (newAmount.toFloat() / TaskCoordinator.instance.localManager.getMultiplier()).toString()
            }
        }

        // Sets the text synchronously from the flow's current value, so it is filled before the
        // collector above first runs.
        binding.tvCoinBalance.text =
            (WalletManager.withdrawAmountFlow.value.toFloat() / TaskCoordinator.instance.localManager.getMultiplier()).toString()

        val adCount: Int = WalletManager.instance.getAdCount()
        val totalDays: Int = 5
        // Integer percentage against a fixed five-step goal; for example, 3 ads gives 300 / 5 =
        // 60.
        binding.progressBar.progress = ((adCount * 100) / totalDays)
        binding.tvProgress.text = getString(R.string.ad_progress, adCount, totalDays)
        binding.tvTotalDays.text = getString(R.string.total_days, totalDays)

        lifecycleScope.launchWhenCreated {
            // Every database emission replaces the adapter's whole list, sorted by ascending cash,
            // and redraws all rows.
            WithdrawDatabaseHolder.instance.dao.run {
                observeItems().collect { items ->
                    items.sortedBy { it.cash }
                        .also { withdrawItems ->
                            adapter.items = withdrawItems
                            adapter.notifyDataSetChanged()
                        }
                }
            }
        }

        binding.recyclerView.run {
            adapter = this@CheckInDialogFragment.adapter
            val spacing =
                this@CheckInDialogFragment.resources.getDimension(R.dimen.item_spacing)
                    .toInt()
            // Three-column spacing that uses the item_spacing dimension for both gaps.
            addItemDecoration(GridSpacingDecoration(3, spacing, spacing, false))
        }

        binding.btnWatchAd.setOnClickListener {
            // Pauses the host before requesting the ad. The watch-ad, reward and check-in paths
            // all use slot 2000 but pass different callbacks.
            notifyHostPaused()

            AdManager.instance.requestAd(
                adSlotId = 2000,
                callback = AdLoadCallback(this@CheckInDialogFragment),
                scope = lifecycleScope
            )
        }

        // Pulses btnCheckIn between 1 and 0.9, taking 350 ms each way.
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.btnCheckIn.scaleX = scale
                binding.btnCheckIn.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.run { start(); loopAnimators += this }

        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.ivBadge.scaleX = scale
                binding.ivBadge.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.run { start(); loopAnimators += this }

        // Moves ivCoin diagonally by up to 50 pixels and back, which gives the coin a bobbing
        // motion.
        ValueAnimator.ofFloat(50f).apply {
            addUpdateListener { animator ->
                val offset = animator.animatedValue as Float
                binding.ivCoin.translationX = offset
                binding.ivCoin.translationY = offset
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.run { start(); loopAnimators += this }

        // When the same zero-time test as btnClose matches, the button shows its watched image, is
        // disabled and has its bounce ended.
        if (TaskCoordinator.instance.getZeroTime() != truncateToHour(ServerClock.getServerTimeMillis()) + DateUtils.DAY_IN_MILLIS) {
            binding.btnWatchAd.setImageResource(R.drawable.hint_watch_ad)
            binding.btnWatchAd.isEnabled = true
            bounceAnimator.start()
        } else {
            binding.btnWatchAd.setImageResource(R.drawable.hint_watched_ad)
            binding.btnWatchAd.isEnabled = false
            bounceAnimator.end()
        }

        binding.btnReward.setOnClickListener {
            notifyHostPaused()

            AdManager.instance.requestAd(
                adSlotId = 2000,
                callback = AdDisplayHandler(this@CheckInDialogFragment),
                scope = lifecycleScope
            )
        }

        binding.btnCheckIn.setOnClickListener {
            // Guards the index, so an empty or shorter list makes the click do nothing.
            if (adapter.selectedPosition < adapter.items.size) {
                with(adapter.items[adapter.selectedPosition]) {
                    // The novice path applies when either the item's own fakeNovice or the
                    // fragment's novice argument is set.
                    if (fakeNovice || novice) {
                        with(WalletManager.instance) {
                            // Five mirrors totalDays in the progress bar. Below it, the fallback
                            // dialog is shown instead of a withdraw.
                            if (this.adCount >= 5) {
                                // Each ?.let ... == true check treats a null config or field as
                                // false. All three must hold: the balance covers coin, remain is
                                // positive and canWithDraw is set.
                                if (this.firstConfig?.coin?.let { WalletManager.balanceFlow.value.toInt() >= it } == true &&
                                    this.firstConfig?.remain?.let { it > 0 } == true &&
                                    this.firstConfig?.additional?.canWithDraw == true
                                ) showWithdrawDialog()
                                else NoviceWalletDialog.show(childFragmentManager, adapter.items[adapter.selectedPosition])
                            } else {
                                // The `this@with` receiver here is the inner with,
                                // WalletManager.instance, so the JSON passed on is WalletManager's
                                // firstConfig.
                                TaskDialogs.newFallbackDialog()
                                    .apply {
                                        arguments =
                                            Bundle().apply { putString(Strings.decode("", ""), this@with.firstConfig?.itemToJson().toString()) }
                                    }.apply {
                                        setController(WalletDataCallback(this@CheckInDialogFragment))
                                    }
                                    .run {
                                        show(this@CheckInDialogFragment.childFragmentManager, Strings.decode("", ""))
                                    }
                            }
                        }
                    } else {
                        // The same test as onWithdrawItem: the amount must cover the item's cash
                        // and flag must be non-null. Otherwise an ad is requested with the
                        // fallback handler.
                        if (WalletManager.withdrawAmountFlow.value.toInt() >= cash && flag != null)
                            showWithdrawDialog()
                        else {
                            notifyHostPaused()

                            AdManager.instance.requestAd(
                                adSlotId = 2000,
                                callback = FallbackAdDisplayHandler(this@CheckInDialogFragment),
                                scope = lifecycleScope
                            )
                        }
                    }
                }
            }
        }

        ServiceLocator.instance.get(EventBus::class.java).subscribe(
            this@CheckInDialogFragment,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskRecord ->
            lifecycleScope.launch {
                // Preload choice by rate and novice flag. A rate in 180..240 preloads slots 2000,
                // 4000 and 5000 in either mode. Outside that range, novices get 4000 only, and
                // non-novices get only 2000 from the check below. For example, rate 100 for a
                // non-novice preloads slot 2000 alone.
                viewModel.expRate.collect {
                    it.let {
                        when {
                            !novice -> {
                                if (it in 180..240) {
                                    AdManager.instance.preloadAd(2000)
                                    AdManager.instance.preloadAd(4000)
                                    AdManager.instance.preloadAd(5000)
                                }
                            }
                            it in 180..240 -> {
                                AdManager.instance.preloadAd(2000)
                                AdManager.instance.preloadAd(4000)
                                AdManager.instance.preloadAd(5000)
                            }
                            else -> AdManager.instance.preloadAd(4000)
                        }

                        if (it !in 180..240 && !novice) {
                            AdManager.instance.preloadAd(2000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the adapter when an item is selected. It switches the check-in image and tip to
     * match what a click will do, then redraws all rows.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        if (WalletManager.withdrawAmountFlow.value.toInt() >= withdrawItemData.cash && withdrawItemData.flag != null) {
            hideView(binding.tipView)
            binding.btnCheckIn.setImageResource(R.drawable.btn_get_it)
        } else {
            binding.btnCheckIn.setImageResource(R.drawable.hint_btn_watch_ad)
            showView(binding.tipView)
        }

        adapter.notifyDataSetChanged()
    }

    private fun showWithdrawDialog() {
        EventReporter.instance.recordAndForwardFifth(Strings.decode("", ""))

        // Logged-in users get a hint and a loading dialog whose dismissal reports an event and
        // requests the ad. Others are sent to auth, and the result returns through the
        // OAuthResponse subscription in initViews.
        if (AdLoginManager.instance.isLoggedIn()) {
            showHintText(Strings.decode("", ""))

            fun showLoadingDialog() {
                LoadingDialogFragment()
                    .apply {
                        dismissListener = object : ActivityListener {
                            override fun onDismissed(activity: FragmentActivity) {
                                EventReporter.instance.recordAndForwardEleventh(Strings.decode("", ""))

                                AdManager.instance.requestAd(
                                    adSlotId = 2000,
                                    callback = AdDisplayCallback(this@CheckInDialogFragment),
                                    scope = this@CheckInDialogFragment.lifecycleScope
                                )
                            }
                        }
                    }
                    .run { show(this@CheckInDialogFragment.childFragmentManager, Strings.decode("", "")) }

                // Runs right after the loading dialog is shown, so slot 2000 is preloading while
                // it is visible and before its dismissal requests that slot.
                AdManager.instance.preloadAd(2000)
            }
            showLoadingDialog()
        } else {
            EventReporter.instance.recordAndForwardFifth(Strings.decode("", ""))

            WxLoginManager.instance.sendAuthRequest(requireActivity() as BaseHintActivity)
        }
    }

    /**
     * After the base dismissal, posts a WalletFlag event with zero delay, so subscribers learn
     * each time this dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        ServiceLocator.instance.get(EventBus::class.java).postDelayed(
            WalletFlag::class.java.name,
            WalletFlag(""),
            0L
        )
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume, because screens opened from here, such as the rules page or
        // ads, can leave the activity in a non-immersive state.
        ActivityUtils.setImmersive(requireActivity(), true)
    }
}
