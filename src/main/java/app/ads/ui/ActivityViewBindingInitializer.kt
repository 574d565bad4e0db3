/*
 * Provides a function that, when invoked, inflates the wallet item layout binding using the given
 * activity's layout inflater.
 */
package app.ads.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import databinding.WalletItemLayoutBinding as WalletItemLayout

class ActivityViewBindingInitializer(private val activity: AppCompatActivity) :
    Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        return WalletItemLayout.inflate(activity.layoutInflater)
    }
}
