package app.ads.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Check-in dialog data: the coin balance and the withdraw amounts kept in the database. */
class CheckInViewModel : ViewModel() {
    val coinFlow: StateFlow<Int> get() = WalletManager.withdrawAmountFlow
    val sortedItems: Flow<List<WithdrawItem>> get() = WithdrawDatabaseHolder.dao.getAllItems()
}
