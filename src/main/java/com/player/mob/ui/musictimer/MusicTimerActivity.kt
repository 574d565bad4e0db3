/*
 * Hosts one FlopFragment in its fragment container, supplying the base activity with a view model
 * and a lazily inflated view binding.
 */
package com.player.mob.ui.musictimer

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import databinding.TimerActivityBinding
import android.annotation.SuppressLint
import androidx.activity.viewModels
import app.util.StringDecoder
import app.flop.FlopFragment

class MusicTimerActivity : BaseHintActivity() {
    private val viewModel by viewModels<BaseViewModel>()
    /**
     * Inflated on first access; the synchronized lazy means concurrent first calls still create
     * only one binding, which getViewBinding then always returns.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TimerActivityBinding.inflate(layoutInflater)
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getPresenter(): BaseViewModel = viewModel
    override fun getViewBinding(): TimerActivityBinding
        = binding

    @SuppressLint("")
    override fun initViews() {
        // Committing with state loss allowed lets the add run even after state was saved, though
        // the transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, FlopFragment()).commitAllowingStateLoss()
    }
}
