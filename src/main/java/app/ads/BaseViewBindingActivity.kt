package app.ads

import androidx.viewbinding.ViewBinding
import IxveTor.BaseBindingDialogFragment

/**
 * 带 ViewBinding 的基类。
 *
 * @param VB 对应的 ViewBinding 类型。
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    /**
     * 由子类实现。
     */
    abstract fun setupViews()

    /** The host page is back in front: the dialog sets its views up again (as RewardAdDialog2 does when its ad closes). */
    fun onHostResume() = setupViews()

    fun markInitialized() {
        FirstTaskManager.novice = true;
    }
}
