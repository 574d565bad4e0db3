/*
 * Lambda that inflates an AdBindingInflater view binding from the given activity's layout inflater
 * on each call.
 */
package app.ads.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import databinding.AdBindingInflater

class InflateBindingLambda(private val activity: AppCompatActivity) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        return AdBindingInflater.inflate(activity.layoutInflater)
    }
}
