/*
 * Builds a profile screen that shows the player's nickname, level, avatar and coin balance, and
 * links login, withdrawal and rewarded ads together. setupViews fills the views from
 * PlayerProgress, then keeps them current by collecting AdLoginManager.userInfoFlow and
 * WalletManager.withdrawAmountFlow and by subscribing to OAuthResponse events on the EventBus. A
 * withdrawal runs requireLogin, then validateWithdraw, then a RatingDialogFragment whose confirm
 * calls requestRewardAd. The fragment is its own AdLoadCallback and AdEventListener, so ad
 * outcomes come back to onAdLoaded, onAdFailed, onNoAd, onClosed and onRewarded. A reward is
 * handed to TaskCoordinator along with the source read from the arguments.
 */
package app.profile

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.ValueAnimator
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.proto.GetUinfo
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.ui.WalletManager
import app.analytics.AnalyticsTracker
import IxveTor.BaseBindingFragment
import IxveTor.BaseHintActivity
import app.channel.ChannelManager
import eventbus.EventBus
import eventbus.ServiceLocator
import app.dialog.AnimationDialog
import app.error.codes.BaseError
import app.image.ImageLoader
import app.image.request.ImageRequest.Builder as ImageRequestBuilder
import coil.transform.CircleCropTransformation
import app.permission.ToastHelper
import app.permission.formatPercentLong
import FFeee8255ee.PlayerProgress
import FFeee8255ee.SaveWriter
import app.profile.databinding.ProfileBinding
import app.reward.TaskCoordinator
import app.reward.dialog.RatingDialogFragment
import app.reward.dialog.ValueScaler
import app.reward2.AdEvent
import app.util.StringDecoder
import app.permission.ToastHelper as ToastUtils
import app.logging.Logger.log as logMessage
import utils.ActivityUtils
import app.display.ScreenUtils as DisplayUtils
import app.widget.TextUpdateListener
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers

class ProfileFragment : BaseBindingFragment<ProfileBinding>(), AdLoadCallback, AdEventListener, DialogView {

    /**
     * Created on first use by showRewardDialog and kept for reuse, so one dialog instance is shown
     * and dismissed repeatedly.
     */
    var rewardDialog: AnimationDialog? = null
    /**
     * Stays null until onClosed picks a slot; once set, it keeps its last value between closes.
     */
    var adPosition: Int? = null

    /**
     * Replaced in setupViews by the fragment argument, or by the decoded default when there are no
     * arguments; onRewarded passes it to TaskCoordinator.
     */
    var source: String = StringDecoder.decode("", "")

    fun requestRewardAdPlaceholder() {}

    override fun setupViews() {
        // Preloads slot 2000, the same slot that requestRewardAd and loadRewardAdSilently request
        // later.
        AdSlotManager.getInstance().preloadAd(2000)
        (binding.avatarView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0, ActivityUtils.getStatusBarHeight(requireContext()), 0, 0
        )
        // Must run before any reward arrives, because onRewarded reads source.
        source = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        binding.nicknameText.text = PlayerProgress.nickname
        binding.nicknameLabel.text = PlayerProgress.nickname
        binding.levelText.text = StringDecoder.decode(
            "",
            ""
        ).format(PlayerProgress.level.toString())
        binding.loginButton.setOnClickListener(::onLoginClick)
        // The collector is tied to lifecycleScope, so it stops when the fragment's lifecycle ends;
        // null user info is skipped.
        lifecycleScope.launchWhenCreated {
            AdLoginManager.userInfoFlow.collect { userInfo: GetUinfo.GetUserInfoResp? ->
                userInfo?.let { bindUserInfo(it) }
            }
        }
        binding.redeemButton.setOnClickListener(::onRedeemClick)
        binding.settingsButton.setOnClickListener(::onSettingsClick)

        ImageLoader.with(binding.avatarView.context)
            .load(
                ImageRequestBuilder(binding.avatarView.context)
                    .source(PlayerProgress.token)
                    .into(binding.avatarView)
                    .transform(CircleCropTransformation())
                    .circle(true)
                    .build()
            )

        binding.agreementText.text = buildHintText()
        setupAgreementText()
        binding.infoText.setOnClickListener(::onInfoClick)

        // Keeps the coin text in step with the withdrawable amount.
        lifecycleScope.launchWhenCreated {
            WalletManager.withdrawAmountFlow.collect {
                // First value is shown directly, later ones are animated from the current text
                if (binding.coinsText.text.isEmpty()) {
                    // The raw amount is divided by the local multiplier, so with a multiplier of
                    // 100 a value of 2500 shows as 25.
                    binding.coinsText.text =
                        (it / TaskCoordinator.instance.localManager.multiplier).toString()
                } else {
                    // Starts from the number currently shown, parsed as a float, and moves over
                    // 400 ms with acceleration to the value from ValueScaler. TextUpdateListener
                    // writes each frame into coinsText with the decoded text attached.
                    ValueAnimator.ofFloat(
                        binding.coinsText.text.toString().toFloat(),
                        ValueScaler.scale(TaskCoordinator.instance, it)
                    ).apply {
                        duration = 400
                        interpolator = AccelerateInterpolator()
                        addUpdateListener(
                            TextUpdateListener(
                                binding.coinsText,
                                StringDecoder.decode("", "") + StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        )
                    }.start()
                }
            }
        }


        // Sets the balance from PlayerProgress right away, without waiting for the flow.
        binding.coinsText.text = PlayerProgress.coins.formatPercentLong()

        // Receives OAuth responses only while the fragment is at least STARTED and runs the
        // handler on the main thread. The login result goes to WxLoginManager with a DialogView
        // whose onDetach records an event and reloads the reward ad.
        ServiceLocator.get(EventBus::class.java).subscribe<OAuthResponse>(
            this,
            OAuthResponse::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) {
            WxLoginManager.instance.handleAuthResponse(
                requireActivity() as BaseHintActivity,
                it,
                object : DialogView {
                    override fun isBroadcastEnabled() {}
                    override fun onShow() {}
                    override fun onDismiss2() {}

                    override fun onDetach() {
                        EventReporter.instance
                            .recordAndForwardEleventh(StringDecoder.decode("", ""))
                        loadRewardAdSilently()
                    }
                }
            )
        }
    }

    /**
     * Does the same request as loadRewardAdSilently, but logs a message first.
     */
    fun requestRewardAd() {
        logMessage(StringDecoder.decode("", ""))
        AdSlotManager.getInstance()
            .requestAd(2000, listener = this, scope = lifecycleScope)
    }

    fun loadRewardAdSilently() {
        AdSlotManager.getInstance()
            .requestAd(2000, listener = this, scope = lifecycleScope)
    }

    /**
     * Builds a single string from decoded separators, the channel, the version code and the device
     * ID, and saves it through SaveWriter under a decoded prefix.
     */
    fun reportDeviceInfo() {
        val info = StringDecoder.decode(
            "",
            ""
        ) +
                ChannelManager.instance.channel +
                StringDecoder.decode("", "") +
                AnalyticsTracker.tracker.sync().getVersionCode() +
                StringDecoder.decode("", "") +
                AnalyticsTracker.tracker.reset().getDeviceId()
        SaveWriter.write(StringDecoder.decode("", "") + info)
    }

    /**
     * Colors only the first occurrence of the highlight text inside the full text, using the
     * theme's text_highlight color.
     */
    fun buildHintText(): SpannableString {
        val resources = requireContext().resources
        val text = StringDecoder.decode("", "")
        val highlight = StringDecoder.decode("", "")
        val spannable = SpannableString(text)
        val color = ResourcesCompat.getColor(
            resources,
            R.color.text_highlight,
            requireContext().theme
        )

        val start = text.indexOf(highlight)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            start + highlight.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }


    /**
     * DialogView callbacks that this fragment leaves empty.
     */
    override fun isBroadcastEnabled() {
    }


    override fun onShow() {
    }

    override fun onShown() {

    }

    override fun onDismiss2() {

    }

    /**
     * Records an event with the current login state before branching. When logged in, the callback
     * runs at once. Otherwise a WeChat auth request is sent and the callback is dropped, so the
     * user has to tap again after the OAuth response arrives.
     */
    fun requireLogin(yesLogin: () -> Unit) {
        val loggedIn = AdLoginManager.instance.isLoggedIn()
        EventReporter.instance.recordAndForwardEighth(
            StringDecoder.decode("", ""),
            params = mapOf(StringDecoder.decode("", "") to loggedIn)
        )
        if (loggedIn) {
            yesLogin()
        } else {
            WxLoginManager.instance.sendAuthRequest(requireActivity() as BaseHintActivity)
            EventReporter.instance
                .recordAndForwardEleventh(StringDecoder.decode("", ""))
        }
    }

    /**
     * Dismisses only when the dialog is attached. Allowing state loss lets this run after state
     * has been saved.
     */
    fun dismissRewardDialog() {
        if (rewardDialog?.isAdded == true) {
            rewardDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * Updates each field only when the server value is non-empty, so a blank avatar or nickname
     * leaves the stored one in place. A new avatar is saved to PlayerProgress.token and then
     * reloaded with a circle crop.
     */
    fun bindUserInfo(userInfo: GetUinfo.GetUserInfoResp?) {
        userInfo?.let {
            if (it.avatar.isNotEmpty()) {
                PlayerProgress.token = it.getAvatar()
                ImageLoader.with(binding.avatarView.context)
                    .load(
                        ImageRequestBuilder(binding.avatarView.context)
                            .source(PlayerProgress.token)
                            .into(binding.avatarView)
                            .transform(CircleCropTransformation())
                            .circle(true)
                            .build()
                    )
            }
            if (it.getNickname().isNotEmpty()) {
                PlayerProgress.nickname = it.getNickname()
                binding.nicknameText.text = PlayerProgress.nickname
                binding.nicknameLabel.text = PlayerProgress.nickname
            }
        }
    }



    /**
     * Underlines the whole info_link string so it reads as a link; taps are handled by
     * onInfoClick.
     */
    fun setupAgreementText() {
        val description =
            requireContext().resources.getString(R.string.info_link)
        val spannable = SpannableString(description)
        spannable.setSpan(
            UnderlineSpan(), 0, description.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.infoText.text = spannable
    }

    private fun onLoginClick(view: View) {
        requireLogin {
            validateWithdraw()
        }
    }

    /**
     * Refuses with a toast when the withdrawable amount is 0; otherwise puts the formatted coin
     * balance into the withdraw field.
     */
    private fun onRedeemClick(view: View) {
        EventReporter.instance.recordAndForwardEighth(
            StringDecoder.decode("", "")
        )
        if (WalletManager.withdrawAmountFlow.value == 0) {
            ToastUtils.showToast(StringDecoder.decode("", ""))
            return
        }
        binding.withdrawInput.setText(PlayerProgress.coins.formatPercentLong())
    }

    /**
     * Each ad outcome, whether failure, no fill or success, calls notifyHostSecond.
     */
    override fun onAdFailed(adError: BaseError) {
        ToastHelper.instance
            .log(StringDecoder.decode("", ""))
        notifyHostSecond()
    }

    /**
     * After an ad closes, the banner on slot 1040 is refreshed at full screen width and the
     * da_dimen height.
     */
    override fun onClosed() {
        val screenWidth = DisplayUtils.getScreenWidth(requireActivity())
        val height =
            resources.getDimension(R.dimen.da_dimen).toInt()
        AdSlotManager.getInstance().refreshAd(1040, screenWidth, height)
        // Occasionally switch to another ad slot; otherwise the previous one is kept
        when ((1..5).random()) {
            1 -> adPosition = 1030
            5 -> adPosition = 1020
        }
        adPosition?.let {
            AdSlotManager.getInstance().requestAd(it)
        }
    }

    /**
     * The ad is shown inside scrollView, with this fragment as the event listener so onRewarded
     * and onClosed come back here.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostSecond()
        adFlyweight.show(requireActivity(), binding.scrollView, this)
    }

    override fun onNoAd() {
        ToastHelper.instance
            .log(StringDecoder.decode("", ""))
        notifyHostSecond()
    }

    /**
     * Packs the reward details into an AdEvent and runs the task under the current source.
     */
    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        logMessage(StringDecoder.decode("", ""))
        TaskCoordinator.instance.runTask(
            source,
            AdEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime,
            )
        )
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    private fun onSettingsClick(view: View) {
        openAppSettings()
    }

    private fun onInfoClick(view: View) {
        EventReporter.instance
            .recordAndForwardEighth(StringDecoder.decode("", ""))
        showInfoDialog()
    }

    /**
     * Builds an intent with no component, whose action is the package name plus a decoded suffix,
     * so the system resolves the target from that action alone.
     */
    fun openAppSettings() {
        val intent = Intent().apply {
            action = requireActivity().packageName + StringDecoder.decode(
                "",
                ""
            )
        }
        startActivity(intent)
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ProfileBinding = ProfileBinding.inflate(inflater, container, false)

    /**
     * Checks in order: empty input, then wealth, then level. For example, a rich player at level
     * 16 gets the level toast and stops. A rich player at level 17 or above reaches the rating
     * dialog, and confirming it requests the reward ad.
     */
    fun validateWithdraw() {
        if (binding.withdrawInput.text == null) {
            return
        }
        if (TextUtils.isEmpty(binding.withdrawInput.text)) {
            ToastUtils.showToast(StringDecoder.decode("", ""))
            return
        }
        if (PlayerProgress.isRich()) {
            if (PlayerProgress.level < 17) {
                ToastUtils.showToast(StringDecoder.decode("", ""))
                return
            }
        } else {
            ToastUtils.showToast(StringDecoder.decode("", ""))
            return
        }
        RatingDialogFragment.newInstance().apply {
            onConfirm = {
                requestRewardAd()
            }
        }.show(
            childFragmentManager,
            StringDecoder.decode(
                "",
                ""
            )
        )
    }

    /**
     * Refreshes the balance on every return to the screen, because PlayerProgress.coins may have
     * changed while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        binding.coinsText.text = PlayerProgress.coins.formatPercentLong()
    }

    /**
     * Any showing copy is dismissed before show, so the same instance is never added twice.
     */
    fun showRewardDialog() {
        if (rewardDialog == null) {
            rewardDialog = AnimationDialog()
        }
        if (rewardDialog?.isAdded == true) {
            rewardDialog?.dismissAllowingStateLoss()
        }
        rewardDialog?.show(
            childFragmentManager, StringDecoder.decode("", "")
        )
    }

    /**
     * Creates a new dialog on every call, unlike rewardDialog.
     */
    fun showInfoDialog() {
        val dialog = LevelInfoDialog()
        dialog.show(
            childFragmentManager,
            StringDecoder.decode("", "")
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProfileFragment = ProfileFragment()
    }
}
