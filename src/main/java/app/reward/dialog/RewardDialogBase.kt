/*
 * Base dialog that holds one optional RewardListener; rewardListener, the read-only
 * rewardCallback, the delegated onRewardListener and setOnRewardListener all read or write that
 * same field.
 */
package app.reward.dialog

import androidx.viewbinding.ViewBinding
import IxveTor.BaseBindingDialogFragment

abstract class RewardDialogBase<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    var rewardListener: RewardListener? = null
    val rewardCallback: RewardListener? get() = rewardListener
    @set:JvmName("assignOnRewardListener")
    var onRewardListener by this::rewardListener

    /**
     * Tags the fragment with the concrete subclass's simple name.
     */
    fun showDialog(manager: androidx.fragment.app.FragmentManager) = show(manager, javaClass.simpleName)

    fun setOnRewardListener(onRewardListener: RewardListener?) {
        this.rewardListener = onRewardListener
    }
}
