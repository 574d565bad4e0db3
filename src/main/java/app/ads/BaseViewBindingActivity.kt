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

    fun markInitialized() {
        FirstTaskManager.novice = true;
    }
}
