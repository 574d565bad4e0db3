/*
 * Confirm notifies the activity, while cancel re-enables wallet auto-pay and refreshes the
 * activity's progress; both then dismiss the fragment without saving state.
 */
package app.ads.ui

class DismissListener(private val coinActivity: CoinWidgetConfigActivity,
                      private val adFragment: AdFragment) : AdFragment.OptionListener {

    override fun onConfirm() {
        coinActivity.onDismissConfirmed()
        adFragment.dismissAllowingStateLoss()
    }

    override fun cancel() {
        WalletManager.instance.enableAutoPay()
        CoinWidgetConfigActivity.refreshProgressOf(coinActivity)
        adFragment.dismissAllowingStateLoss()
    }
}
