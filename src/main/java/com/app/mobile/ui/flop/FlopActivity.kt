/*
 * Shows a screen that hosts a FlopFragment, places a bouncing badge just below the status bar, and
 * hands its binding and view model to the base activity through the overrides.
 */
package com.app.mobile.ui.flop

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import utils.ActivityUtils
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.flop.FlopFragment
import app.animation.bounceAnimator
import com.app.mobile.ui.flop.FlopBinding
import app.util.StringDecoder

class FlopActivity : BaseHintActivity() {

    private val viewModel by viewModels<BaseViewModel>()

    private val binding by lazy {
        FlopBinding.inflate(layoutInflater)
    }


    override fun getScreenName(): String {
        return StringDecoder.decode(
            "",
            ""
        )
    }

    override fun getViewBinding() = binding

    override fun getPresenter() = viewModel

    override fun initViews() {
        ActivityUtils.setTranslucent(this, false)
        // The cast assumes the badge sits directly inside a FrameLayout.
        val marginLayoutParams = binding.badge.layoutParams as FrameLayout.LayoutParams
        // The top margin equals the status bar height, so the badge sits below it.
        marginLayoutParams.setMargins(
            0, ActivityUtils.getStatusBarHeight(
                this
            ), 0, 0
        )
        binding.badge.bounceAnimator()
        val fragment = FlopFragment()
        // commitAllowingStateLoss commits even after the activity's state has been saved.
        supportFragmentManager.beginTransaction().add(
            R.id.fragmentContainer,
            fragment
        ).commitAllowingStateLoss()
    }

}
