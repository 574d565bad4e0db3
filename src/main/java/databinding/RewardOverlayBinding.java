/*
 * Inflates the reward_overlay layout, whose root is a FrameLayout, and exposes one required
 * ProgressBar found by id beneath it. bind does the lookup and construction, and both inflate
 * overloads delegate to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_overlay. */
public final class RewardOverlayBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; bind casts to FrameLayout, so a layout rooted in another type
     * throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * flopState is cast to ProgressBar during bind; a differently typed view with this id throws
     * ClassCastException there.
     */
    @NonNull public final ProgressBar flopState;

    public RewardOverlayBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar flopState) {
        this.rootView = rootView;
        this.flopState = flopState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching is a separate step.
        View root = inflater.inflate(R.layout.reward_overlay, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, as addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardOverlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.flopState;
            ProgressBar flopState = ViewBindings.findChildViewById(rootView, id);
            if (flopState == null) break missingId;
            // Constructed only after the single lookup succeeds, so flopState is never null in a
            // bound instance.
            return new RewardOverlayBinding((FrameLayout) rootView, flopState);
        }
        // The id still holds flopState's id, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
