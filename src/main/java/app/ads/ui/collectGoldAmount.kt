package app.ads.ui

suspend fun collectGoldAmount() {
    // Never returns: a shared flow does not complete.
    WalletManager.goldAmountFlow.collect(TriggerCollector)
}
