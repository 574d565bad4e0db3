/*
 * Shows a full-screen, undimmed dialog that runs a prize draw and then moves the user on to a
 * withdrawal screen or a rating dialog. The companion's show fetches the wallet config and passes
 * a qualifying first config and an optional withdraw item to the dialog as JSON arguments.
 * initViews reads those arguments back, binds the prize grid to the view model's flows and sums
 * matching stored withdraw items into totalAmount. A confirm click sets reachedTarget and starts
 * the draw, and the view model's onFinished callback uses reachedTarget, config and walletItem to
 * pick the next dialog.
 */
package app.wallet.withdraw

import IxveTor.BaseBindingDialogFragment
import IxveTor.GridSpacingDecoration

import databinding.NoviceWalletDialogBinding

import app.permission.ToastHelper as ErrorReporter

import app.logging.Logger as Analytics2

import app.ads.ui.CoinBalance
import app.ads.ui.WalletCallback
import app.ads.ui.WalletManager
import app.ads.ui.WithdrawDatabaseHolder
import app.ads.ui.WithdrawItem
import app.ads.ui.fromJson
import app.ads.ui.fromWalletItem
import app.ads.ui.itemFromJson
import app.ads.ui.itemToJson
import app.ads.ui.toJson

import app.dialog.ActionCallback

import app.reward.TaskCoordinator

import app.taskreward.TaskRecord

import app.util.StringDecoder as Strings

import eventbus.EventBus
import eventbus.EventBusHolder

import app.permission.ToastHelper

import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs.getChannelName

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ActionCallback so the dialog itself can be handed to startDraw and be told through
 * onFinished when the draw ends.
 */
class NoviceWalletDialog : BaseBindingDialogFragment<NoviceWalletDialogBinding>(),
    ActionCallback {

    /**
     * Lazy because requireContext only works once the fragment is attached; its first use is in
     * initViews.
     */
    val adapter: RatingAdapter by lazy {
        RatingAdapter(
            context = requireContext()
        )
    }

    /**
     * Parsed from the second argument; when present, onFinished shows it directly instead of
     * inserting a record built from config.
     */
    private var walletItem: WithdrawItem? = null
    /**
     * Null when show found no qualifying first config; a null config sends onFinished to the
     * rating dialog.
     */
    private var config: CoinBalance? = null
    /**
     * Sum of cash * 100 over stored items that are not fakeNovice and have cash exactly 30; for
     * example, two such items give 2 * 30 * 100 = 6000.
     */
    private var totalAmount = 0
    /**
     * Written in onConfirmClick and read in onFinished, so the confirm click has to come before
     * the draw finishes.
     */
    var reachedTarget = false

    /**
     * Scales the confirm button between 1 and 0.9 and back without end; it starts when the intro
     * animation ends and is cancelled on confirm.
     */
    private val pulseAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.confirmButton.scaleX = scale
                binding.confirmButton.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    }

    private val viewModel by viewModels<LuckyDrawViewModel>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NoviceWalletDialogBinding {
        return NoviceWalletDialogBinding.inflate(inflater, container, false)
    }

    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, and the height uses the same value.
     */
    override fun getWindowWidth(): Int {
        return -1
    }

    override fun getWindowHeight(): Int {
        return -1
    }

    override fun initViews() {
        // Either argument can be the literal text "null", because show calls toString on a null
        // result, so the parsers receive that text when nothing was passed.
        walletItem = fromJson(arguments?.getString(Strings.decode("", "")))
        config = itemFromJson(arguments?.getString(Strings.decode("", "")))
        // init rv
        binding.recyclerView.adapter = adapter
        // Three-column grid that uses the same item_spacing dimension for both spacing values.
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                3,
                resources.getDimension(R.dimen.item_spacing).toInt(),
                resources.getDimension(R.dimen.item_spacing).toInt(),
                false
            )
        )

        // Each prize list emission replaces the adapter items, and each currentSlot emission moves
        // the highlighted cell as the draw advances.
        lifecycleScope.launchWhenCreated {
            viewModel.prizes.collect {
                adapter.setItems(it)
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.currentSlot.collect {
                adapter.setSelectedPosition(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            // Only items that are not fakeNovice and have cash equal to 30 count, and each one
            // adds 3000.
            WithdrawDatabaseHolder.instance.dao.getAllItems().collect {
                it.forEach { item ->
                    if (!item.fakeNovice && item.cash == 30) {
                        totalAmount += item.cash * 100
                    }
                }
            }

        }

        binding.confirmButton.setOnClickListener(::onConfirmClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
        // alternate the two highlight views every 250 ms
        lifecycleScope.launchWhenCreated {
            // Runs until lifecycleScope is cancelled, and the delay suspends between swaps so the
            // main thread is never blocked.
            while (true) {
                delay(250L)
                if (binding.firstView.visibility == View.VISIBLE) {
                    binding.firstView.visibility = View.INVISIBLE
                    binding.secondView.visibility = View.VISIBLE
                } else {
                    binding.firstView.visibility = View.VISIBLE
                    binding.secondView.visibility = View.INVISIBLE
                }

            }
        }

        // Intro animation for the icon, from 0.3 to 1 over 300 ms; the overshoot interpolator
        // briefly pushes the value past 1 before it settles.
        ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener(::onPulseUpdate)
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })

            start()
        }

    }

    /**
     * One animated value drives scale and alpha together, so the icon fades in as it grows.
     */
    private fun onPulseUpdate(it: ValueAnimator) {
        val scale = it.animatedValue as Float
        binding.iconView.scaleX = scale
        binding.iconView.scaleY = scale
        binding.iconView.alpha = scale
    }

    private fun onConfirmClick(view: View) {
        // Disabling the button stops a second click from starting another draw.
        view.isEnabled = false
        pulseAnimator.cancel()
        // Resets the scale because cancel leaves the button at whatever size the pulse had
        // reached.
        binding.confirmButton.scaleX = 1f
        binding.confirmButton.scaleY = 1f
        // For example, coin 5000 and totalAmount 3000 give 8000; with a balance of 9000,
        // reachedTarget becomes true because 8000 < 9000.
        val itotalAmount = ((config?.coin ?: 0) + totalAmount)
        val itotalBalance = WalletManager.instance.walletBalanceFlow.value
        reachedTarget = itotalAmount < itotalBalance
        Analytics2.debug.log(
            Strings.decode("", "") + totalAmount + Strings.decode("", "") +
                WalletManager.instance.walletBalanceFlow.value + Strings.decode("", "") + reachedTarget
        )
        // The coin counts only when canWithDraw is true and reachedTarget is set; otherwise it is
        // 0.
        val coin =
            ((if (!(config?.additional?.canWithDraw == true) || !reachedTarget) 0 else config?.coin
                ?: 0))
        val taskCoordinator = TaskCoordinator.instance
        taskCoordinator.getServerTaskManager()
        // coins are converted into the reward amount
        val reward = (coin * 100 / 10000f).toInt()

        Analytics2.debug.log(Strings.decode("", "") + config + Strings.decode("", "") + reward)
        taskCoordinator.getServerTaskManager()
        // Passing this as the callback means onFinished runs when the view model reports that the
        // draw is over.
        viewModel.startDraw(reward, this)
        WalletManager.instance.decrementAdCount()
        // Posts an empty TaskRecord keyed by its class name so that subscribers on the event bus
        // are notified of the draw.
        EventBusHolder[EventBus::class.java].post(TaskRecord::class.java.name, TaskRecord("", 0), 0L)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onFinished() {
        // No config, or the target was not reached: after 500 ms the rating dialog is shown and
        // this dialog is dismissed.
        if (config == null || !reachedTarget) {
            lifecycleScope.launchWhenResumed {
                delay(500L)
                RatingDialog().show(requireActivity().supportFragmentManager, Strings.decode("", ""))
                dismissAllowingStateLoss()
            }
        } else {
            if (walletItem == null) {
                // Inserts a record built from config on the IO dispatcher, then queries items by
                // config's flag and shows the first match once the fragment is resumed.
                lifecycleScope.launch(Dispatchers.IO) {
                    config?.let {
                        WithdrawDatabaseHolder.instance.dao.insert(
                            fromWalletItem(it)
                        )
                    }
                    delay(500L)
                    val items =
                        config?.additional?.flag?.let { WithdrawDatabaseHolder.instance.dao.getItemsByFlag(it) }
                    lifecycleScope.launchWhenResumed {
                        if (!items.isNullOrEmpty()) {
                            // The channel name decides whether the full withdraw dialog or the
                            // progress dialog is shown for the same item.
                            if (getChannelName() == Strings.decode("", "")) {
                                WithdrawDialogFragment.newInstance(items[0])
                                    .show(requireActivity().supportFragmentManager, Strings.decode("", ""))
                            } else {
                                WithdrawProgressDialog.newInstance(items[0])
                                    .show(requireActivity().supportFragmentManager, Strings.decode("", ""))
                            }
                        }
                    }
                    dismissAllowingStateLoss()
                }
            } else {
                // An item passed in through show goes straight to the withdraw screens after the
                // same 500 ms delay, with no database work.
                lifecycleScope.launchWhenResumed {
                    delay(500L)
                    if (getChannelName() == Strings.decode("", "")) {
                        WithdrawDialogFragment.newInstance(walletItem!!)
                            .show(requireActivity().supportFragmentManager, Strings.decode("", ""))
                    } else {
                        WithdrawProgressDialog.newInstance(walletItem!!)
                            .show(requireActivity().supportFragmentManager, Strings.decode("", ""))
                    }
                    dismissAllowingStateLoss()
                }
            }

        }
    }

    companion object {
        /**
         * Blocks a second show call while the config fetch is still pending; both callbacks clear
         * it.
         */
        private var isShowing = false
        fun show(
            fragmentManager: FragmentManager,
            fakeNoviceWalletItemData: WithdrawItem? = null
        ) {
            Analytics2.debug.log(Strings.decode("", "") + isShowing)
            if (isShowing) return
            isShowing = true
            GlobalScope.launch {
                Analytics2.debug.log(Strings.decode("", "") + isShowing)
                Analytics2.debug.log(Strings.decode("", "") + isShowing)
                WalletManager.instance.fetchWalletConfig(object : WalletCallback {
                    override fun onSuccess() {
                        val firstConfig = WalletManager.instance.firstConfig
                        // The first config is used only when canWithDraw is true, remain > 0 and
                        // the balance covers its coin; for example, coin 5000 with a balance of
                        // 4000 gives null.
                        val config =
                            if ((firstConfig?.additional?.canWithDraw == true)
                                && firstConfig.remain > 0
                                && WalletManager.instance.walletBalanceFlow.value >= firstConfig.coin
                            ) {
                                WalletManager.instance.firstConfig
                            } else null

                        NoviceWalletDialog().apply {
                            arguments = Bundle().apply {
                                putString(
                                    Strings.decode("", ""),
                                    config?.let { itemToJson(it) }.toString()
                                )
                                putString(
                                    Strings.decode("", ""),
                                    fakeNoviceWalletItemData?.let { toJson(it) }.toString()
                                )
                            }
                        }.show(fragmentManager, Strings.decode("", ""))
                        // Cleared as soon as show has been called, so the guard covers only the
                        // fetch and not the time the dialog stays open.
                        isShowing = false
                    }

                    override fun onFailed() {
                        // On failure an error is reported, no dialog is shown, and the guard is
                        // released so that a later call can retry.
                        ErrorReporter.report(
                            "",
                            "",
                            ToastHelper
                        )
                        isShowing = false
                        Analytics2.debug.log(Strings.decode("", "") + isShowing)
                    }
                })
            }

        }
    }
}
