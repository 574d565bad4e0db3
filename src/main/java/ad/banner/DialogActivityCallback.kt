/*
 * Once an activity is ready, creates an ad dialog with TaskDialogs and passes it to DialogUtils
 * for display.
 */
package ad.banner

import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import app.util.StringDecoder
import androidx.fragment.app.FragmentActivity
import com.app.mobile.ui.core.TaskDialogs

class DialogActivityCallback(private val dialog: BaseBindingDialogFragment<*>) : ActivityListener {
    override fun onActivityReady(activity: FragmentActivity) {
        val dialog = TaskDialogs.newAdDialog(StringDecoder.decode("", ""))
        // this.dialog names the constructor's fragment, not the local dialog; inside with, this is
        // that fragment activity's fragment manager, passed twice below.
        with(this.dialog.requireActivity().supportFragmentManager) {
            DialogUtils.showDialog("", "", this, "", "", dialog, this)
        }
    }
}
