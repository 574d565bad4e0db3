/*
 * Shows a full-screen dialog that cannot be cancelled. Its text is two string resources joined
 * around the app version name, with the user-agreement and privacy-policy phrases turned into
 * coloured clickable spans. initViews builds that text, makes this fragment the click listener for
 * the three buttons, and starts a pulse animation on the confirm button plus a Lottie animation.
 * onClick sends each button to its own base-class handler: accept goes through onAcceptIfAllowed,
 * while confirm goes through onAcceptClicked.
 */
package app.quiz

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.splash.AnimatedDialogFragment
import app.splash.AnimatedDialogFragment.DismissIfAllowedLambda
import app.ui.binding2.AppServiceHub
import app.util.StringDecoder
import account.deletion.AppVersion
import app.widget.ColorClickableSpan
import app.widget.SpanClickMovementMethod
import neo.android.ctscroge.tjb.R

class PrivacyDialog : AnimatedDialogFragment<AppServiceHub>(), View.OnClickListener {

    /**
     * A dim of 0.85 darkens most of what lies behind the dialog, and the window-size overrides
     * below make it fill the screen.
     */
    override fun getDimAmount(): Float {
        return 0.85f
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AppServiceHub {
        return AppServiceHub.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Both flags are off, so neither a back press nor a tap outside closes the dialog; the
        // user has to act on it.
        isCancelOnTouchOutside = false
        isCancelable = false

        // 获取版本号
        val version = AppVersion.versionName()

        // 构建完整的隐私信息文本
        val fullText =
            getString(R.string.B879tt3ttBt) +
                "$version${StringDecoder.decode("", "")}" +
                getString(R.string.B3Bi681iiii)

        // SpannableString wraps fullText so spans can be attached, and the phrase searches below
        // run on this copy.
        val spannableString = SpannableString(fullText)

        // 设置用户协议链接颜色
        val userAgreementText = getString(R.string.Eeee5Ee947e)
        // The contains check guards setSpan: without it a missing phrase would make indexOf return
        // -1, and setSpan would throw for a negative start.
        if (spannableString.contains(userAgreementText)) {
            val userAgreementColor = Color.parseColor(StringDecoder.decode("", ""))
            val userAgreementSpan =
                object : ColorClickableSpan(userAgreementColor) {
                    override fun onClick(widget: View) {
                        openUserAgreement()
                    }
                }
            // Only the first occurrence is coloured, because indexOf returns the first match; the
            // span covers start up to start plus the phrase length.
            spannableString.setSpan(
                userAgreementSpan,
                spannableString.indexOf(userAgreementText),
                spannableString.indexOf(userAgreementText) + userAgreementText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // 设置隐私政策链接颜色
        val privacyPolicyText = getString(R.string.Ei723i2Eiii)
        // This uses the same guard and first-match rule as the user-agreement span, with its own
        // colour and click action.
        if (spannableString.contains(privacyPolicyText)) {
            val privacyPolicyColor = Color.parseColor(StringDecoder.decode("", ""))
            val privacyPolicySpan =
                object : ColorClickableSpan(privacyPolicyColor) {
                    override fun onClick(widget: View) {
                        openPrivacyPolicy()
                    }
                }
            spannableString.setSpan(
                privacyPolicySpan,
                spannableString.indexOf(privacyPolicyText),
                spannableString.indexOf(privacyPolicyText) + privacyPolicyText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // 设置文本和点击事件
        binding.privacyText.apply {
            highlightColor = Color.TRANSPARENT // 去除点击时的背景高亮色
            text = spannableString
            // onSpanClick is given an empty lambda, so span taps do only what each span's onClick
            // does; onOtherClick gets a DismissIfAllowedLambda bound to this dialog.
            movementMethod =
                SpanClickMovementMethod(
                    onSpanClick = {},
                    onOtherClick =
                        DismissIfAllowedLambda(this@PrivacyDialog),
                )
        }

        // 为确认按钮添加脉冲动画
        val confirmButton = binding.confirmButton
        startPulseAnimation(confirmButton)

        // 设置按钮点击事件
        binding.acceptButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.rejectButton.setOnClickListener(this)

        // 播放 Lottie 动画
        val pulseAnimation = binding.pulseAnimation
        startLottieAnimation(pulseAnimation)
    }

    /**
     * 处理点击事件
     */
    override fun onClick(v: View?) {
        // v is compared against each binding view; a null view or any unmatched view falls through
        // with no action.
        when (v) {
            binding.acceptButton -> {
                onAcceptIfAllowed(v)
            }

            // Confirm does not share the accept path: it calls onAcceptClicked, not
            // onAcceptIfAllowed.
            binding.confirmButton -> {
                onAcceptClicked(v)
            }

            binding.rejectButton -> {
                onRejectClicked(v)
            }
        }
    }
}
