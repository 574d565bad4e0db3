/*
 * Binds the splash layout's ten required child views to a ConstraintLayout root. They include two
 * FrameLayout ad areas, a ProgressBar, a TextView and a WebTitleBar. inflate produces the view
 * tree, and bind resolves each child by id in a fixed order, building the binding only when all
 * ten are found. The first missing id stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.webpage.WebTitleBar;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_splash. */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final FrameLayout adLayout;
    @NonNull public final View backButton;
    @NonNull public final TextView hintText;
    @NonNull public final View loadingView;
    @NonNull public final View permissionButton;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final View settingsButton;
    @NonNull public final View shareButton;
    @NonNull public final WebTitleBar statusBar;

    /**
     * Stores the references without checks, so a direct caller must pass every view non-null and
     * in this exact order. Several parameters share the type View, so a swap would still compile.
     */
    public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull FrameLayout adLayout, @NonNull View backButton, @NonNull TextView hintText, @NonNull View loadingView, @NonNull View permissionButton, @NonNull ProgressBar progressBar, @NonNull View settingsButton, @NonNull View shareButton, @NonNull WebTitleBar statusBar) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.backButton = backButton;
        this.hintText = hintText;
        this.loadingView = loadingView;
        this.permissionButton = permissionButton;
        this.progressBar = progressBar;
        this.settingsButton = settingsButton;
        this.shareButton = shareButton;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing true here would make inflate return parent rather than the new root. Attaching
        // by hand keeps bind working on the root itself.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the id before searching, then breaks to the error path on null. For
        // example, if only shareButton is missing, the first eight lookups succeed, id is
        // R.id.shareButton at the break, and statusBar is never searched.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.adLayout;
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) break missingId;
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.permissionButton;
            View permissionButton = ViewBindings.findChildViewById(rootView, id);
            if (permissionButton == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.settingsButton;
            View settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) break missingId;
            id = R.id.shareButton;
            View shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) break missingId;
            id = R.id.statusBar;
            // The generic lookup result is cast to WebTitleBar on assignment, so a view of another
            // class at this id throws ClassCastException instead of reaching the null check.
            WebTitleBar statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) break missingId;
            // Runs only after all ten lookups succeed. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ActivitySplashBinding((ConstraintLayout) rootView, adContainer, adLayout, backButton, hintText, loadingView, permissionButton, progressBar, settingsButton, shareButton, statusBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
