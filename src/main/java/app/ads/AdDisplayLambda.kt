package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ad.strategy.AdManager
import androidx.lifecycle.lifecycleScope
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.reward.dialog.RootChecker
import app.reward2.AdEvent
import IxveTor.ActivityTracker
import app.permission.ToastHelper as ErrorReporter
import app.util.StringDecoder
import app.util.StringDecoder as AssetDecryptor
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun RewardDialogFragment.showAdWithDelay(adFlyweight: AdPresenter, fragment: RewardDialogFragment, internalSlot: Int) {
                lifecycleScope.launch {
                            delay(1000)
                            val activity = ActivityTracker.getInstanceLazy().currentActivity
                            if (activity != null) {
                                val layout = RewardDialogFragment.getBindingOf(fragment).layout
                                adFlyweight.showAd(activity, layout, object : AdEventListener {
                                    override fun onShown() {
                                        EventReporter.instance.recordAndForwardFourth(AssetDecryptor.decrypt(StringBuilder(""), "", ""))
                                    }
                                    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                                        EventReporter.instance.recordAndForwardSecond(AssetDecryptor.decrypt(StringBuilder(""), "", ""))

                                        FirstTaskManager.adEventListener = AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                                    }
                                    override fun onError(errorCode: BaseError) {
                                        RewardDialogFragment.getDialogOf(fragment).dismissAllowingStateLoss()
                                        ErrorReporter.report("", "", ToastHelper.instance)
                                        RewardDialogFragment.getBindingOf(fragment).button.setClickable(true)
                                    }
                                    override fun onClosed() {
                                        RewardDialogFragment.getDialogOf(fragment).dismissAllowingStateLoss()
                                        fragment.markInitialized()

                                        EventReporter.instance.recordAndForwardFirst(AssetDecryptor.decrypt(StringBuilder(""), "", ""))

                                        fragment.lifecycleScope.launch {
                                            AdManager.AdSlotManager.getInstance().preloadAd(1040, activity.getResources().getDimension(R.dimen.H4916nnnnnH).toInt())
                                            if (TaskDialogs.getChannelName() == StringDecoder.decode("", "")) {
                                                return@launch
                                            }
                                            delay(5000)
                                            if (!RootChecker.isRooted()) {
                                                EventReporter.instance.recordAndForwardEighth(AssetDecryptor.decrypt(StringBuilder(""), "", ""))
                                                AdManager.AdSlotManager.getInstance().loadAd(internalSlot, callback = object : AdLoadCallback {
                                                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                                                        AdManager.AdSlotManager.getInstance().preloadAd(1020)
                                                        EventReporter.instance.recordAndForwardFifth(AssetDecryptor.decrypt(StringBuilder(""), "", ""))

                                                        val activity = ActivityTracker.getInstanceLazy().currentActivity
                                                        if (activity != null) {
                                                            val layout = RewardDialogFragment.getBindingOf(fragment).layout
                                                            adFlyweight.showAd(activity, layout, object : AdEventListener {
                                                                override fun onShown() {
                                                                    EventReporter.instance.recordAndForwardFirst(AssetDecryptor.decrypt(StringBuilder(""), "", ""))
                                                                }
                                                                override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                                                    NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                                                                    EventReporter.instance.recordAndForwardSecond(AssetDecryptor.decrypt(StringBuilder(""), "", ""))
                                                                }
                                                                override fun onError(errorCode: BaseError) {
                                                                }
                                                                override fun onClosed() {
                                                                    EventReporter.instance.recordAndForwardFirst(AssetDecryptor.decrypt(StringBuilder(""), "", ""))
                                                                }
                                                            })
                                                        }
                                                    }

                                                    override fun onAdFailed() {
                                                    }

                                                }, scope = fragment.lifecycleScope)
                                            }


                                        }
                                    }
                                })
                            }
                        }
}
