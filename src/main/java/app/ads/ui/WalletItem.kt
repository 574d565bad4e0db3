package app.ads.ui

// The withdraw option rows are WithdrawItem; some callers name them WalletItem.
typealias WalletItem = WithdrawItem
