/*
 * Shows a full-screen, non-cancellable dialog with an amount string taken from its arguments,
 * which newInstance packs into a Bundle. initViews sets the title from that string, prefetches an
 * ad slot and animates the cash icon in. Confirming dismisses the dialog. It then schedules daily
 * calendar events on an IO coroutine if calendar permission is held, or else requests the
 * permission and reports an event.
 */
package app.ads.ui

import ads.loader.AdSlotManager
import ads.action.EventReporter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import IxveTor.BaseBindingDialogFragment
import app.calendar.CalendarHelper
import databinding.CashSuccessBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.StringDecoder as Strings
import utils.ActivityUtils

/**
 * 展示金额的弹窗：不可取消，带入场动画。
 */
class CashSuccessDialog : BaseBindingDialogFragment<CashSuccessBinding>() {

    /**
     * Holds the amount shown in the title; initViews replaces it with the value from the
     * arguments.
     */
    private var cashNum: String = Strings.decode("", "")

    override fun getDimAmount(): Float
        = 0.9f

    override fun getWindowWidth(): Int
        = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int
        = WindowManager.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CashSuccessBinding =
        CashSuccessBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Starts an ad slot prefetch, passing 2000, while the dialog is on screen.
        AdSlotManager.getInstanceLazy().prefetch(2000)
        // Falls back to a decoded default when the arguments or the key are missing, so cashNum is
        // never null.
        cashNum = arguments?.getString(Strings.decode("", "")) ?: Strings.decode("", "")
        binding.titleText.setText(cashNum)
        // Both flags are cleared so that only the confirm button closes the dialog.
        isCancelOnTouchOutside = false
        isCancelable = false
        startAnimations()
        binding.confirmButton.setOnClickListener { onCloseClicked() }
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setImmersive(requireActivity(), true)
    }

    private fun startAnimations() {
        val pulse = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.confirmButton.scaleX = scale
                binding.confirmButton.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
        // Grows the cash icon from 30% to full size and opacity over 300 ms; the overshoot
        // interpolator briefly pushes the value past 1 before it settles.
        val entrance = ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                binding.cashIcon.scaleX = progress
                binding.cashIcon.scaleY = progress
                binding.cashIcon.alpha = progress
            }
            interpolator = OvershootInterpolator()
            duration = 300L
        }
        entrance.start()
    }

    private fun onCloseClicked() {
        // Dismissal allows state loss, so closing still works after the host has saved its state.
        dismissAllowingStateLoss()
        if (CalendarHelper.hasCalendarPermissions(activity)) {
            GlobalScope.launch(Dispatchers.IO) {
                CalendarHelper.scheduleDailyEvents(activity, true)
            }
        } else {
            CalendarHelper.requestCalendarPermissions(activity)
            EventReporter.recordAndForwardFifth(Strings.decode("", ""))
        }
    }

    companion object {
        fun newInstance(cashNum: String?): CashSuccessDialog =
            CashSuccessDialog().apply {
                arguments = Bundle().apply { putString(Strings.decode("", ""), cashNum) }
            }
    }

    override fun getScreenName(): String = Strings.decode("", "")
}
