/*
 * Wraps the host_message_to_string layout, whose only bound view is its ConstraintLayout root.
 * Inflating or binding gives access to that root and nothing else. With no child ids to check,
 * bind cannot fail on an absent view, only on a null or wrongly typed root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.host_message_to_string. */
public final class HostMessageToString implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public HostMessageToString(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostMessageToString inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostMessageToString inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_message_to_string, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostMessageToString bind(@NonNull View rootView) {
        // Explicit null check, needed because no child lookup runs here that would otherwise
        // reject a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is any view type other than ConstraintLayout.
        return new HostMessageToString((ConstraintLayout) rootView);
    }
}
