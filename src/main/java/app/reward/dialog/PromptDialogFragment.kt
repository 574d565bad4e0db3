/*
 * Shows a prompt whose cancel and confirm buttons are wired in initViews. Cancel closes the dialog
 * with dismissAllowingStateLoss, so closing still goes ahead after the host has saved its state.
 * Confirm passes an empty string to the listener returned by the base class's getAffirmListener
 * and does not close the dialog itself.
 */
package app.reward.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseBindingDialogFragment
import databinding.PromptBinding
import app.util.StringDecoder

/**
 * 提示对话框
 *
 * 功能说明：
 * - 支持确认 / 取消操作
 * - 确认时通过回调通知调用方
 */
class PromptDialogFragment : BaseBindingDialogFragment<PromptBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode(
            "", ""
        )

    /**
     * 绑定取消 / 确认按钮的点击事件
     */
    override fun initViews() {

        binding.cancelButton.setOnClickListener {

            onCancelClick()

        }

        binding.confirmButton.setOnClickListener {

            onConfirmClick()

        }

    }

    /**
     * 取消按钮点击事件
     *
     * 直接关闭 Dialog
     */
    private fun onCancelClick() {

        dismissAllowingStateLoss()

    }

    /**
     * 确认按钮点击事件
     *
     * 通过 listener（若已设置）通知调用方
     */
    private fun onConfirmClick() {

        // The empty string carries no data; the listener only learns that confirm was tapped.
        getAffirmListener()?.accept("")

    }

    /**
     * 加载布局资源
     *
     * 返回当前 Dialog 使用的布局
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PromptBinding {
        return PromptBinding.inflate(inflater, container, false)
    }

}
