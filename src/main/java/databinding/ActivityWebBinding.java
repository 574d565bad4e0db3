/*
 * Binds the web layout's two AdContainerView children and its WebTitleBar to the ConstraintLayout
 * root. inflate creates the tree and calls bind. bind resolves adContainer, titleBar and webView
 * in that order and throws NullPointerException with the resource name of the first one that is
 * absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.webpage.WebTitleBar;
import app.widget.AdContainerView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_web. */
public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final AdContainerView adContainer;
    @NonNull public final WebTitleBar titleBar;
    /**
     * Typed as AdContainerView like adContainer, so the view at this id must be that class or bind
     * throws ClassCastException.
     */
    @NonNull public final AdContainerView webView;

    public ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull AdContainerView adContainer, @NonNull WebTitleBar titleBar, @NonNull AdContainerView webView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing true would make inflate return parent instead of the new root, so attaching is
        // done by hand. parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adContainer;
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.titleBar;
            WebTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.webView;
            AdContainerView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            // Reached only after all three lookups succeed. The root cast throws
            // ClassCastException for any root that is not a ConstraintLayout.
            return new ActivityWebBinding((ConstraintLayout) rootView, adContainer, titleBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
