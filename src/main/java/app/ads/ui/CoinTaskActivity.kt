package app.ads.ui

import IxveTor.BaseHintActivity as CoinBaseActivity
import utils.ActivityUtils
import eventbus.EventBus
import eventbus.ServiceLocator
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import ad.cache.AdEventListener
import ad.cache.AdLogger
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.error.codes.BaseError
import app.reward.dialog.BusRegistrar
import app.reward.dialog.ValueScaler
import app.reward2.AdEvent
import app.util.StringDecoder
import app.widget.TextViewAnimations
import callback.ActionCallback
import events.TaskCompletedMessage
import prompt.Prompts
import app.permission.ToastHelper as ErrorReporter
import app.reward.TaskCoordinator
import app.permission.ReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class CoinTaskActivity : CoinBaseActivity() {

    inner class AdLoadListener : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            dismissHintDialog()
            adFlyweight.showAd(this@CoinTaskActivity, viewBinding.container,
                object : AdEventListener {
                    override fun onShown() {}
                    override fun onError(adError: BaseError) { ErrorReporter.report("", "", ReportType.DEFAULT) }
                    override fun onClosed() {}
                    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                        AdLogger.log("", "", uuid, "", "", adId, "", "", requestId)
                        dismissHintDialog()
                        showLoading(StringDecoder.decode("", ""))
                        TaskCoordinator.instance.runTask(StringDecoder.decode("", ""),
                            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
                        val receiver = AdRewardReceiver()
                        val eventBus = ServiceLocator.instance.get(EventBus::class.java)
                        val name = AdRewardReceiver::class.java.name
                        BusRegistrar.register("", "", name, eventBus, name, receiver, 0L)
                    }
                })
        }
        override fun onAdFailed() {
            ErrorReporter.report("", "", ReportType.DEFAULT)
            dismissHintDialog()
        }
    }

    inner class FailureCallback : ActionCallback {
        override fun onFailure() {
            Prompts.show(this@CoinTaskActivity, StringDecoder.decode("", ""))
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        override fun onError() {
            Prompts.show(this@CoinTaskActivity, StringDecoder.decode("", ""))
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        override fun onSuccess() {}

        override fun onCancel() {}
    }

    inner class FlagCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) ActivityUtils.finishWithResult(this@CoinTaskActivity, -1)
        }
    }

    inner class TextCountCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val current = viewBinding.countText.text
            if (current.isEmpty()) {
                viewBinding.countText.text = (value / TaskCoordinator.instance.localManager.coinRate()).toString()
            } else {
                val oldValue = current.toString()
                val cleaned = if (oldValue.contains(StringDecoder.decode("", "")))
                    oldValue.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                else oldValue
                val start = cleaned.toFloat()
                val end = ValueScaler.scale(TaskCoordinator.instance, value)
                val anim = ValueAnimator.ofFloat(start, end).setDuration(400)
                val format = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                anim.interpolator = AccelerateInterpolator()
                anim.addUpdateListener(TextViewAnimations.TextUpdateListener(viewBinding.countText, format))
                anim.start()
            }
        }
    }

    inner class SortedListCollector : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(items: List<WithdrawItem>) {
            val sorted = items.sortedWith { a, b -> compareValues(a.weight, b.weight) }
            adapterOf(this@CoinTaskActivity).setItems(sorted, true)
            if (sorted.isNotEmpty()) onWithdrawItem(sorted.first())
            if (sorted.size == 6 && WalletManager.instance.isPopupEnabled) {
                delay(200)
                showGuide(this@CoinTaskActivity)
            }
        }
    }

    // Runs the completion handler only for messages of the expected type
    private fun taskCompletedAction(taskCompletedMessage: TaskCompletedMessage): suspend CoroutineScope.() -> Unit = {
        if (taskCompletedMessage.type == StringDecoder.decode("", "")) {
            onTaskCompleted(this@CoinTaskActivity, taskCompletedMessage.payload)
        }
    }
}
