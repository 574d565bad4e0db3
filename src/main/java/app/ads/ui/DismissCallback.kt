/*
 * Dismisses the check-in dialog, allowing state loss, as soon as an activity is reported ready.
 */
package app.ads.ui

import IxveTor.ActivityListener

import androidx.fragment.app.FragmentActivity

class DismissCallback(private val fragment: CheckInDialogFragment) :
    ActivityListener {
    override fun onActivityReady(activity: FragmentActivity) {
        fragment.dismissAllowingStateLoss()
    }
}
