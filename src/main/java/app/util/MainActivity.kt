/*
 * Hosts MenuFragment full screen with edge-to-edge drawing, offsetting the close button below the
 * status bar.
 */
package app.util

import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import app.databinding.MessageItem
import utils.ActivityUtils
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.quiz.MenuFragment
import neo.android.ctscroge.tjb.R

class MainActivity : BaseHintActivity() {
    /**
     * Inflated once, on first access, so every getViewBinding call returns the same views.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MessageItem.inflate(
            layoutInflater
        )
    }

    override fun getScreenName() = StringDecoder.decode("", "")

    private val viewModel: BaseViewModel by viewModels()
    override fun getPresenter() = viewModel

    override fun getViewBinding(): MessageItem = binding

    override fun initViews() {
        ActivityUtils.enableEdgeToEdge(this, true)
        val layoutParams: ConstraintLayout.LayoutParams =
            getViewBinding().closeButton.layoutParams as ConstraintLayout.LayoutParams
        // With edge-to-edge the layout sits under the status bar, so its height is added to the
        // top margin: 16px margin plus a 24px bar gives 40px.
        layoutParams.setMargins(
            resources.getDimension(R.dimen.close_button_margin).toInt(),
            resources.getDimension(R.dimen.close_button_margin).toInt() + ActivityUtils.getStatusBarHeight(
                this
            ),
            0,
            0
        )

        getViewBinding().closeButton.setOnClickListener {
            finish()
        }

        // commitAllowingStateLoss does not throw if state was already saved, but this add may then
        // be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fn_container,
                MenuFragment(),
                StringDecoder.decode("", "")
            )
            .commitAllowingStateLoss()
    }

}
