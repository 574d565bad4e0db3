/*
 * Inflates the reward screen's view binding from the given activity's layout inflater each time it
 * is invoked.
 */
package app.ads.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import databinding.RewardBinding

class BindingInflater(
    private val activity: AppCompatActivity
): Function0<ViewBinding> {

    override fun invoke(): ViewBinding {
        return RewardBinding.inflate(activity.layoutInflater)
    }
}
