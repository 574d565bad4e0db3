package app.ads.ui

import IxveTor.BaseViewModel
import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow

class WithdrawViewModel2(application: Application) : BaseViewModel(application) {

    val pendingCount = MutableStateFlow(0)
    val successCount = MutableStateFlow(0)
    val failedCount = MutableStateFlow(0)

    // The names the timer dialog reads them by: coins of the option, ads watched, ads needed
    val runCount get() = pendingCount
    val progress get() = successCount
    val target get() = failedCount
}
