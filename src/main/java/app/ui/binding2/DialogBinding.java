/*
 * Wraps the quiz_dialog layout, whose root is a FrameLayout. No child views are bound, so the
 * binding only supplies that root through getRoot. inflate builds the tree and passes it to bind,
 * which does no lookups and cannot report a missing view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.quiz_dialog. */
public final class DialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;


    public DialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quiz_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        // The only check is the cast: a root of any other type throws ClassCastException.
        return new DialogBinding((FrameLayout) rootView);
    }
}
