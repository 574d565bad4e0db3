/*
 * Shows a hint dialog whose text comes from fragment arguments, with a short run of characters in
 * bold. newInstance stores the content and keyword in a Bundle, and the base class's initViews
 * hook reads them back and builds a SpannableString for the hintText view. Window width, height,
 * zero dim amount and top-centred gravity are returned from override hooks. The width is the
 * screen width minus spToPxFloat(70f), truncated by toInt().
 */
package app.reward.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseBindingDialogFragment
import com.app.mobile.ui.core.R
import databinding.HintBinding
import app.util.getScreenWidth
import app.permission.DensityUtils.spToPxFloat
import app.util.StringDecoder

/**
 * 提示弹窗
 */
class HintDialogFragment : BaseBindingDialogFragment<HintBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode(
            "", ""
        )

    /**
     * 弹窗宽度
     * 屏幕宽度减去 70 的边距
     */
    override fun getWindowWidth(): Int
        = (requireContext().getScreenWidth() -
                spToPxFloat(70f, requireContext())).toInt()

    /**
     * 弹窗高度
     */
    override fun getWindowHeight(): Int
        = resources.getDimension(
            R.dimen.hint_dialog_height
        ).toInt()

    /**
     * 背景遮罩透明度
     */
    override fun getDimAmount(): Float
        = 0f

    /**
     * 弹窗顶部水平居中显示
     */
    override fun getGravity(): Int
        = Gravity.CENTER_HORIZONTAL or Gravity.TOP

    /**
     * 初始化视图
     */
    override fun initViews() {

        // This is null when no arguments Bundle was set or the entry is missing. The bold span is
        // then skipped, but the content is still shown.
        val hintKey = arguments?.getString(
            StringDecoder.decode(
                "", ""
            )
        )

        // If this is null, the whole block below is skipped and hintText is left as the layout
        // sets it.
        val hintContent = arguments?.getString(
            StringDecoder.decode(
                "", ""
            )
        )

        hintContent?.let {

            val hintText = SpannableString(it)

            // Worked example: for content "Tap here to claim" and key "here", indexOf returns 4,
            // so characters 4 to 9 ("here t") become bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // later inserted at either edge unbolded.
            val boldSpan = StyleSpan(Typeface.BOLD)

            // 从关键字首次出现处开始加粗 6 个字符
            hintKey?.let { key ->

                hintText.setSpan(
                    boldSpan,
                    hintContent.indexOf(key),
                    hintContent.indexOf(key) + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            }

            binding.hintText.text = hintText

        }

    }

    /**
     * 加载布局资源
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HintBinding {
        return HintBinding.inflate(inflater, container, false)
    }

    companion object {

        /**
         * Parameters come in the order content, then keyword. Passing them swapped would show the
         * keyword as the message.
         */
        fun newInstance(hintContent: String, hintKey: String): HintDialogFragment {
            val fragment = HintDialogFragment()
            val argument = Bundle()
            argument.putString(StringDecoder.decode("", ""), hintContent)
            argument.putString(StringDecoder.decode("", ""), hintKey)
            fragment.arguments = argument
            return fragment
        }

    }

}
