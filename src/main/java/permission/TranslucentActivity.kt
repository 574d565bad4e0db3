package permission

import android.app.Activity

/** Whether the activity's theme makes its window translucent (Android 8.0 forbids such windows to fix their orientation). */
fun isTranslucentActivity(activity: Activity): Boolean {
    val attributes = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
    return try {
        attributes.getBoolean(0, false)
    } finally {
        attributes.recycle()
    }
}
