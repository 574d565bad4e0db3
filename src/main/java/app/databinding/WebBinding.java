/*
 * Binds the web layout. inflate creates the tree and gives its root to bind, which finds two
 * FrameLayouts, frameLayout and webContainer, by id and stores them with the ConstraintLayout
 * root. A missing one makes bind throw instead of returning a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.web. */
public final class WebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both containers are looked up once in bind; replacing a container in the tree later does not
     * update these fields.
     */
    @NonNull public final FrameLayout frameLayout;
    @NonNull public final FrameLayout webContainer;

    public WebBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout webContainer) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.webContainer = webContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebBinding bind(@NonNull View rootView) {
        int id;
        // frameLayout is searched before webContainer. id is set before each search, so the
        // exception names the first one absent.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) break missingId;
            id = R.id.webContainer;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) break missingId;
            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new WebBinding((ConstraintLayout) rootView, frameLayout, webContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
