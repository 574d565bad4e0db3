package app.ads.ui

// The wallet's screen state lives in WalletManager; some callers name it WithdrawState.
typealias WithdrawState = WalletManager
