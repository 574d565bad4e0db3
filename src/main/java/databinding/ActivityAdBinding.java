/*
 * Binds the ad page layout: a ConstraintLayout root with six required views, among them the ad
 * container, a StripeProgressView used while loading, a ratio label and skip and close controls.
 * Either inflate overload passes the fresh tree to bind. bind checks each id in turn and returns a
 * fully populated binding, or throws with the name of the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.widget.StripeProgressView;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_ad. */
public final class ActivityAdBinding implements ViewBinding {
    /**
     * The top-level view returned by getRoot. It is not the same view as the rootLayout field,
     * which is a FrameLayout found inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final View closeButton;
    @NonNull public final StripeProgressView loadingView;
    @NonNull public final TextView ratioText;
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final View skipButton;

    public ActivityAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull View closeButton, @NonNull StripeProgressView loadingView, @NonNull TextView ratioText, @NonNull FrameLayout rootLayout, @NonNull View skipButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.ratioText = ratioText;
        this.rootLayout = rootLayout;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root, which bind needs to cast. A
        // requested attach then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so breaking out leaves the failing id behind for the
        // message. findChildViewById looks below rootView only.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.loadingView;
            // The lookup is generic, so a view with this id that is not a StripeProgressView
            // throws ClassCastException here instead of being reported as missing.
            StripeProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.ratioText;
            TextView ratioText = ViewBindings.findChildViewById(rootView, id);
            if (ratioText == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.skipButton;
            View skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) break missingId;
            return new ActivityAdBinding((ConstraintLayout) rootView, adContainer, closeButton, loadingView, ratioText, rootLayout, skipButton);
        }
        // getResourceName turns the numeric id into package:id/name, so the message names the
        // view, for example package:id/skipButton when only skipButton is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
