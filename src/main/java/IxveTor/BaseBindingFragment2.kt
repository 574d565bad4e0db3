/*
 * Dialog fragment base that adds a settable WalletItemCallback, which stays null until assigned.
 */
package IxveTor

import androidx.viewbinding.ViewBinding
import app.ads.ui.WalletItemCallback

abstract class BaseBindingFragment2<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    var controller: WalletItemCallback? = null
}
