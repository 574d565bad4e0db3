/*
 * Binds the splash layout. inflate creates the view tree, and bind looks up nine views by ID and
 * keeps them with the root: the container, logo, brand and content views, the stripe progress bar
 * and its text, the ad container, the reward hint and the skip button. Lookups run in field order,
 * and the first one that fails ends bind with an exception naming its ID. Several fields are typed
 * as plain View, so the layout may use any view class for those IDs.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.widget.StripeProgressView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_binding_inflater (the launcher's splash page). */
public final class ActivityBindingInflater implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as View, so callers can only use View methods on it without casting.
     */
    @NonNull public final View splashContainer;
    @NonNull public final ImageView logoImage;
    @NonNull public final View brandView;
    @NonNull public final View contentLayout;
    @NonNull public final StripeProgressView progressBar;
    @NonNull public final TextView progressText;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView rewardHint;
    @NonNull public final View skipButton;

    public ActivityBindingInflater(@NonNull FrameLayout rootView, @NonNull View splashContainer, @NonNull ImageView logoImage, @NonNull View brandView, @NonNull View contentLayout, @NonNull StripeProgressView progressBar, @NonNull TextView progressText, @NonNull FrameLayout adContainer, @NonNull TextView rewardHint, @NonNull View skipButton) {
        this.rootView = rootView;
        this.splashContainer = splashContainer;
        this.logoImage = logoImage;
        this.brandView = brandView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.adContainer = adContainer;
        this.rewardHint = rewardHint;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindingInflater inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindingInflater inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only shapes the root's layout params. Whether the root is added is
        // decided by attachToParent.
        View root = inflater.inflate(R.layout.activity_binding_inflater, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindingInflater bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the throw, with id still holding that
        // lookup's ID.
        missingId: {
            id = R.id.splashContainer;
            View splashContainer = ViewBindings.findChildViewById(rootView, id);
            if (splashContainer == null) break missingId;
            id = R.id.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) break missingId;
            id = R.id.brandView;
            View brandView = ViewBindings.findChildViewById(rootView, id);
            if (brandView == null) break missingId;
            id = R.id.contentLayout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.progressBar;
            // findChildViewById is generic, so the type check happens at this assignment. A view
            // of another class under this ID throws a ClassCastException here.
            StripeProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.rewardHint;
            TextView rewardHint = ViewBindings.findChildViewById(rootView, id);
            if (rewardHint == null) break missingId;
            id = R.id.skipButton;
            View skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) break missingId;
            // The cast expects the splash layout's root to be a FrameLayout.
            return new ActivityBindingInflater((FrameLayout) rootView, splashContainer, logoImage, brandView, contentLayout, progressBar, progressText, adContainer, rewardHint, skipButton);
        }
        // The resulting message ends with the "type/entry" name, for example ":id/skipButton" if
        // the skip button is the first view that isn't found.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
