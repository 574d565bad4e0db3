/*
 * Binds the quiz_layout layout, whose only bound view is its LinearLayout root. That root is
 * stored twice: as the private root for getRoot and as the public rootLayout. bind does no
 * lookups, so it cannot fail on a missing ID; it only casts.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.quiz_layout. */
public final class QuizLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as getRoot(); both come from one cast in bind.
     */
    @NonNull public final LinearLayout rootLayout;

    public QuizLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuizLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the tree, so root is the LinearLayout that bind expects.
        View root = inflater.inflate(R.layout.quiz_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizLayoutBinding bind(@NonNull View rootView) {
        // A root of another type throws ClassCastException here.
        LinearLayout rootLayout = (LinearLayout) rootView;
        return new QuizLayoutBinding((LinearLayout) rootView, rootLayout);
    }
}
