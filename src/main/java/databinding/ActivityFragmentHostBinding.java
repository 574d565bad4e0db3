/*
 * Wraps the fragment host layout, whose root FrameLayout is itself the fragment container, so no
 * child lookup is needed. inflate creates the layout and hands it to bind, which casts the root
 * and stores it in both fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_fragment_host. */
public final class ActivityFragmentHostBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final FrameLayout fragmentContainer;

    public ActivityFragmentHostBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.activity_fragment_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFragmentHostBinding bind(@NonNull View rootView) {
        // Casting null would succeed without error, so this check is the only guard against a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the given view is not a FrameLayout. rootView and
        // fragmentContainer end up as the same object.
        FrameLayout fragmentContainer = (FrameLayout) rootView;
        return new ActivityFragmentHostBinding(fragmentContainer, fragmentContainer);
    }
}
