/*
 * Binds the web view layout's FrameLayout and WebTitleBar toolbar to its ConstraintLayout root.
 * inflate builds the tree and passes it to bind, which finds layout and then toolbar and throws
 * NullPointerException naming the first id it cannot find.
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
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_web_view. */
public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * layout is looked up by id, so it is a child of the root, not the root itself.
     */
    @NonNull public final FrameLayout layout;
    @NonNull public final WebTitleBar toolbar;

    public ActivityWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layout, @NonNull WebTitleBar toolbar) {
        this.rootView = rootView;
        this.layout = layout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true the root is added to parent, which must
        // then be non-null.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        int id;
        // If layout is missing, toolbar is never looked up and the error names layout's resource.
        missingId: {
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.toolbar;
            WebTitleBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            return new ActivityWebViewBinding((ConstraintLayout) rootView, layout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
