/*
 * Wraps the coin reward dialog layout and exposes its one required child, a FrameLayout ad
 * container. The field keeps the FrameLayout type so ViewGroup methods such as addView are
 * available without a cast. bind checks that the container exists under the root before building
 * the binding, and both inflate overloads end in bind.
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

/** View binding for R.layout.dialog_coin_reward. */
public final class DialogCoinRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;

    public DialogCoinRewardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCoinRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent only supplies the root's layout params. Attaching is the separate addView
     * step, which requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static DialogCoinRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_coin_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCoinRewardBinding bind(@NonNull View rootView) {
        int id;
        // Only one lookup exists, so any missing-view failure reports adContainer. A root that is
        // not a ConstraintLayout fails at the cast instead.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            return new DialogCoinRewardBinding((ConstraintLayout) rootView, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
