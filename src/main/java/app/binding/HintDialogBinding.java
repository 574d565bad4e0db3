/*
 * Binds the hint_dialog layout. inflate builds the view tree and passes its root to bind, which
 * requires the one child hintView and wraps it with the FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.hint_dialog. */
public final class HintDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final TextView hintView;

    public HintDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView hintView) {
        this.rootView = rootView;
        this.hintView = hintView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Callers that want no parent pass null and false themselves.
     */
    @NonNull
    public static HintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. When attachToParent is true, the root is added by hand
        // and parent must be non-null.
        View root = inflater.inflate(R.layout.hint_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HintDialogBinding bind(@NonNull View rootView) {
        int id = R.id.hintView;
        TextView hintView = ViewBindings.findChildViewById(rootView, id);
        // With a single required view, the error is thrown inline instead of through a labeled
        // block.
        if (hintView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast after the lookup, so a root that is not a FrameLayout throws
        // ClassCastException here.
        return new HintDialogBinding((FrameLayout) rootView, hintView);
    }
}
