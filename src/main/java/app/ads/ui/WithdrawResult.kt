package app.ads.ui

// Outcome of a withdrawal: its checks (coins, watched ads, login days), its start, and the server's answer.
enum class WithdrawResult { START_WITHDRAW, COIN_DISCONTENT, VIEW_COUNT_DISCONTENT, LOGIN_DAY_DISCONTENT, SUCCESS, FAILED }
