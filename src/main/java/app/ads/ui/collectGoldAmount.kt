package app.ads.ui

import app.ads.ui.WalletManager.TriggerCollector

suspend fun collectGoldAmount() {
    // Never returns: a shared flow does not complete.
    WalletManager.goldAmountFlow.collect(TriggerCollector)
}
