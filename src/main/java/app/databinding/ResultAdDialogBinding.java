/*
 * Binds the result_ad_dialog layout: inflate builds the views, and bind looks up seven children by
 * ID and passes them to the constructor. The constructor stores them and also stores two of them a
 * second time under other field names. Those extra fields hold the same view objects, so state set
 * through one name is seen through the other. Any missing ID ends bind with a NullPointerException
 * naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.widget.RollingTextView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.result_ad_dialog. */
public final class ResultAdDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View closeButton;
    @NonNull public final View fadeTarget;
    @NonNull public final RollingTextView hintView;
    @NonNull public final ImageView icon;
    @NonNull public final FrameLayout layout;
    @NonNull public final View loadingView;
    /** The close button and the ad layout under the names the ad callbacks use. */
    @NonNull public final View button;
    /**
     * Never looked up on its own: the constructor fills it with the same FrameLayout as layout.
     */
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView countdownText;

    public ResultAdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull View fadeTarget, @NonNull RollingTextView hintView, @NonNull ImageView icon, @NonNull FrameLayout layout, @NonNull View loadingView, @NonNull TextView countdownText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        // button aliases closeButton. Both name one View, so a click listener set through either
        // field replaces the one set through the other.
        this.button = closeButton;
        this.fadeTarget = fadeTarget;
        this.hintView = hintView;
        this.icon = icon;
        this.layout = layout;
        // adContainer aliases layout, so adding or removing ad views through one changes the
        // children seen through the other.
        this.adContainer = layout;
        this.loadingView = loadingView;
        this.countdownText = countdownText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultAdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.result_ad_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultAdDialogBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in field order. hintView is typed as RollingTextView, so the view
        // under that ID must be that class or the assignment throws ClassCastException.
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.fadeTarget;
            View fadeTarget = ViewBindings.findChildViewById(rootView, id);
            if (fadeTarget == null) break missingId;
            id = R.id.hintView;
            RollingTextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) break missingId;
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            // Reached only when all seven lookups found a view. The root cast assumes the layout's
            // top element is a ConstraintLayout.
            return new ResultAdDialogBinding((ConstraintLayout) rootView, closeButton, fadeTarget, hintView, icon, layout, loadingView, countdownText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
