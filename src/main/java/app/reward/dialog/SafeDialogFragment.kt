/*
 * Shows a dialog that the user cannot close with the back key or an outside tap, as set up in
 * initViews. Showing and closing both check isAdded. showIfNotAdded calls show only while isAdded
 * is false, and dismissIfAdded closes only while it is true.
 */
package app.reward.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import IxveTor.BaseBindingDialogFragment
import databinding.SafeBinding
import app.util.StringDecoder

/**
 * 不可取消的弹窗
 *
 * 功能说明：
 * - 弹窗无法取消（点击外部不关闭、按返回键不关闭）
 * - 关闭弹窗只能由外部主动调用 dismissIfAdded()
 */
class SafeDialogFragment : BaseBindingDialogFragment<SafeBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode(
            "", ""
        )

    override fun initViews() {

        /**
         * 禁止点击外部关闭
         */
        setCancelOnTouchOutside(false)

        /**
         * 禁止按返回键关闭
         */
        setCancelable(false)

    }

    /**
     * 安全关闭弹窗
     *
     * 判断 Fragment 是否已经添加
     * 已添加才执行 dismiss
     */
    fun dismissIfAdded() {

        if (isAdded) {

            // Allowing state loss lets the close go ahead even after the host has saved its state.
            dismissAllowingStateLoss()

        }

    }

    /**
     * 安全显示弹窗
     *
     * 判断 Fragment 是否已经添加
     * 已添加则不再重复显示
     */
    fun showIfNotAdded(fm: FragmentManager) {

        if (!isAdded) {

            show(fm, StringDecoder.decode(
                    "", ""
                ))

        }

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SafeBinding {
        return SafeBinding.inflate(inflater, container, false)
    }

}
