/*
 * Binds the flop page layout: a FrameLayout root holding a badge image and a FrameLayout meant to
 * host fragments. The inflate overloads produce the view tree and pass it to bind, which finds
 * both children or throws, naming the absent one.
 */
package com.app.mobile.ui.flop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.flop_activity. */
public final class FlopBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final ImageView badge;
    @NonNull public final FrameLayout fragmentContainer;

    public FlopBinding(@NonNull FrameLayout rootView, @NonNull ImageView badge, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.badge = badge;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout's root, not parent, because attach is false. Adding it by hand
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.flop_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlopBinding bind(@NonNull View rootView) {
        int id;
        // Only descendants of rootView are searched. If both views are missing, badge is reported
        // because it is checked first.
        missingId: {
            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) break missingId;
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) break missingId;
            return new FlopBinding((FrameLayout) rootView, badge, fragmentContainer);
        }
        // The thrown message carries the resource name of the id that was last assigned before the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
