package app.ads.ui

import IxveTor.BaseViewModel
import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow

class WithdrawViewModel2(application: Application) : BaseViewModel(application) {

    val pendingCount = MutableStateFlow(0)
    val successCount = MutableStateFlow(0)
    val failedCount = MutableStateFlow(0)
}
