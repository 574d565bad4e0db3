/*
 * Shows a message with close and confirm buttons. newInstance puts the optional hint into
 * arguments, and initViews copies it into messageText when present, then wires both buttons. Close
 * dismisses the dialog. Confirm only runs onConfirm, which stays open-ended: it defaults to a
 * no-op and is replaced through setListener.
 */
package app.reward.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseBindingDialogFragment
import databinding.MessageBinding
import app.util.StringDecoder

/**
 * 消息通知弹窗
 */
class MessageDialogFragment2 : BaseBindingDialogFragment<MessageBinding>() {

    companion object {

        /**
         * A null hint is stored as is, so initViews leaves messageText with its layout text.
         */
        fun newInstance(hint: String? = null): MessageDialogFragment2 {
            val fragment = MessageDialogFragment2()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), hint)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getScreenName(): String
        = StringDecoder.decode(
            "", ""
        )

    /**
     * This is a plain field kept outside the arguments Bundle, so a recreated instance starts
     * again with the empty lambda until setListener is called.
     */
    var onConfirm: (() -> Unit) = {}
    fun setListener(action: () -> Unit) { onConfirm = action }

    /**
     * 初始化视图
     */
    override fun initViews() {

        val message = arguments?.getString(
            StringDecoder.decode(
                "", ""
            )
        )

        message?.let {
            binding.messageText.text = it
        }

        binding.closeButton.setOnClickListener {
            onCloseClick()
        }

        binding.confirmButton.setOnClickListener {
            onConfirmClick()
        }

    }

    /**
     * 点击关闭
     */
    private fun onCloseClick() {
        dismiss()
    }

    /**
     * 点击确认
     */
    private fun onConfirmClick() {
        onConfirm.invoke()
    }

    /**
     * 加载布局资源
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageBinding {
        return MessageBinding.inflate(inflater, container, false)
    }

}
