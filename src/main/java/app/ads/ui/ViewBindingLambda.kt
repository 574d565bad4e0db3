/*
 * Inflates a HostMessageToString binding with the activity's layout inflater on each call and
 * returns it as a plain ViewBinding.
 */
package app.ads.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.databinding.HostMessageToString

class ViewBindingLambda(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun `invoke`(): ViewBinding {
        val layoutInflater = activity.getLayoutInflater()
        return HostMessageToString.inflate(layoutInflater)
    }
}
