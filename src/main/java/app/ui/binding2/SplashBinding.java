/*
 * Wraps the quiz_splash layout with no bound child views, only its FrameLayout root. inflate
 * builds the tree, attaches it when asked and passes it to bind, which casts the root and wraps
 * it.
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

/** View binding for R.layout.quiz_splash. */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;


    public SplashBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quiz_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // Nothing is looked up by ID, so the only failure is a ClassCastException when the root is
        // not a FrameLayout.
        return new SplashBinding((FrameLayout) rootView);
    }
}
