/*
 * When the host activity is ready, shows an AdFragment created with argument 2 on the fragment's
 * activity. It wires in a ConfirmDismissListener that links the dialog back to the wallet
 * fragment.
 */
package app.ads.ui

import androidx.fragment.app.FragmentActivity
import app.util.StringDecoder as Strings
import IxveTor.ActivityListener
import IxveTor.BaseBindingFragment
import app.ads.ui.WalletFragment.ConfirmDismissListener

class RewardAdLauncher(
    private val fragment: BaseBindingFragment<*>,
    private val walletFragment: WalletFragment
) : ActivityListener {
    override fun onActivityReady(activity: FragmentActivity) {
        // Ad counts 0 through 4 show the dialog; at 5 or more nothing happens.
        if (WalletManager.getAdCount() < 5) {
            val adFragment = AdFragment().newInstance(2)
            adFragment.setOptListener(ConfirmDismissListener(walletFragment, adFragment))
            adFragment.show(fragment.requireActivity().supportFragmentManager, Strings.decode("", ""))
        }
    }
}
