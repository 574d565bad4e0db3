/*
 * Binds the checkin_reward_dialog layout. inflate builds the view tree, and bind looks up textView
 * and then rotateView under the root and wraps them with the FrameLayout root. If either view is
 * absent, the labeled block exits with id set to that view, and a NullPointerException carrying
 * its resource name is thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.checkin_reward_dialog. */
public final class RewardDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final TextView textView;
    @NonNull public final ImageView rotateView;

    public RewardDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull ImageView rotateView) {
        this.rootView = rootView;
        this.textView = textView;
        this.rotateView = rotateView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent-less overload: the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.checkin_reward_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides the message: if both views are missing, textView is the one
        // reported.
        missingId: {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;
            id = R.id.rotateView;
            ImageView rotateView = ViewBindings.findChildViewById(rootView, id);
            if (rotateView == null) break missingId;
            // The root is cast only once both children exist, and a non-FrameLayout root throws
            // ClassCastException.
            return new RewardDialogBinding((FrameLayout) rootView, textView, rotateView);
        }
        // id names the lookup that returned null; getResourceName expands it for the error text.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
