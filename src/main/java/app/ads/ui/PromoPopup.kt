/*
 * Builds a full-screen promotional popup with a logo, an optional picture, a title and a
 * description, and keeps the latest one in the companion's instance field. Callers can prepare a
 * popup with showPopup and display it later with showCurrent. Or they can do both at once with
 * showOnTopActivity, which uses the activity ActivityTracker reports as current. Each new popup
 * first dismisses the one held in instance. Once shown, a popup closes itself after five seconds
 * through the main-thread handler, and dismiss cancels that timer along with any pending retry.
 */
package app.ads.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.mobile.ui.core.R
import IxveTor.ActivityTracker
import IxveTor.PopupHelper as BasePopup

class PromoPopup(context: Context) {
    /**
     * Bound to the main looper, so the attach retry and the auto-dismiss run on the UI thread;
     * dismiss clears every message posted here with a null token.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private val popupWindow: BasePopup
    private val clickArea: View
    private val logoView: ImageView
    private val pictureView: ImageView
    private val titleView: TextView
    private val descView: TextView

    init {
        popupWindow = BasePopup(
            context,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            R.layout.popup_promo,
        )
        popupWindow.popupWindow?.isFocusable = false
        popupWindow.popupWindow?.isOutsideTouchable = false
        popupWindow.popupWindow?.animationStyle = R.style.PromoPopupAnimation
        // clickArea receives the caller's listener and also supplies the Context that setTitle and
        // setDescription use to resolve strings.
        clickArea = popupWindow.contentView?.findViewById<View>(R.id.promo_container) as View
        logoView = popupWindow.contentView?.findViewById<ImageView>(R.id.promo_logo) as ImageView
        pictureView = popupWindow.contentView?.findViewById<ImageView>(R.id.promo_picture) as ImageView
        titleView = popupWindow.contentView?.findViewById<TextView>(R.id.promo_title) as TextView
        descView = popupWindow.contentView?.findViewById<TextView>(R.id.promo_desc) as TextView
    }

    companion object PopupManager {
        private var instance: PromoPopup? = null

        fun showPopup(
            activity: Activity,
            logoResId: Int,
            picResId: Int,
            titleResId: Int,
            descResId: Int,
            clickListener: View.OnClickListener?,
        ) {
            if (activity.isFinishing) return

            // The old popup is dismissed before instance is reassigned, because dismiss nulls
            // instance; in the reverse order the old popup would clear the new one.
            instance?.dismiss()
            val popup = PromoPopup(activity)
            instance = popup
            if (popup.popupWindow == null) {
                popup.dismiss()
                return
            }
            popup.setClickListener(clickListener)
            instance?.setLogo(logoResId)
            instance?.setPicture(picResId)
            instance?.setTitle(titleResId)
            instance?.setDescription(descResId)
        }

        fun showCurrent(activity: Activity) {
            instance?.show(activity)
        }

        fun dismissCurrent() {
            // Only drops the reference and does not call dismiss, so showCurrent does nothing
            // until a popup is prepared again.
            instance = null
        }

        fun showOnTopActivity(
            logoResId: Int,
            picResId: Int,
            titleResId: Int,
            descResId: Int,
            clickListener: View.OnClickListener?,
        ) {
            // Returns without doing anything when ActivityTracker has no current activity.
            val activity = ActivityTracker.Companion.getInstanceLazy().currentActivity ?: return
            if (activity.isFinishing) return

            instance?.dismiss()
            val popup = PromoPopup(activity)
            instance = popup
            if (popup.popupWindow == null) {
                popup.dismiss()
                return
            }
            popup.setClickListener(clickListener)
            instance?.setLogo(logoResId)
            instance?.setPicture(picResId)
            instance?.setTitle(titleResId)
            instance?.setDescription(descResId)
            instance?.show(activity)
        }
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        clickArea.setOnClickListener(clickListener)
    }

    fun setLogo(i: Int) {
        // A zero id keeps whatever logo the layout already shows.
        if (i != 0) {
            logoView.setImageResource(i)
        }
    }

    fun setPicture(picResId: Int) {
        // A zero id hides the picture; a nonzero id sets the image without touching visibility.
        if (picResId == 0) {
            pictureView.visibility = View.GONE
        } else {
            pictureView.setImageResource(picResId)
        }
    }

    fun setTitle(titleResId: Int) {
        titleView.text = clickArea.context?.getString(titleResId)
    }

    fun setDescription(descResId: Int) {
        descView.text = clickArea.context?.getString(descResId)
    }

    fun show(activity: Activity) {
        val rootView = activity.window.decorView
        // A decor view without a window token is not attached to a window yet, so showing must
        // wait for a later retry.
        if (rootView.windowToken == null) {
            // Decor view not attached yet; retry shortly.
            handler?.postDelayed({ showIfAttached(rootView, activity) }, 200)
        } else {
            popupWindow.showAtTop(rootView, 0, 0)
        }
        // The timer is posted in both branches and counts from this call. After a 200 ms retry,
        // for example, the popup stays up for about 4800 ms.
        handler?.postDelayed({ dismiss() }, 5000)
    }

    fun showIfAttached(rootView: View, activity: Activity) {
        // The retry runs only once; if the view is still unattached or the activity is finishing,
        // nothing is shown, though the five-second dismiss still fires.
        if (rootView.windowToken != null && !activity.isFinishing) {
            popupWindow.showAtTop(rootView, 0, 0)
        }
    }

    fun showAtView(anchorView: View, activity: Activity) {
        if (anchorView.windowToken != null && !activity.isFinishing) {
            popupWindow.showAtTop(anchorView, 0, 0)
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
        handler?.removeCallbacksAndMessages(null)
        // This clears the shared instance even when the call comes from the delayed timer.
        instance = null
    }
}
