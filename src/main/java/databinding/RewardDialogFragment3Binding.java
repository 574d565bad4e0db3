/*
 * Inflates the reward_dialog_fragment3 layout and exposes its two required buttons, found by id
 * under a ConstraintLayout root. The inflate overloads both end in bind, which builds the binding
 * only if both views exist and otherwise throws naming the missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_dialog_fragment3. */
public final class RewardDialogFragment3Binding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, returned by getRoot; bind casts the given view to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both buttons are typed plain View, so bind never fails on their class; callers cast if they
     * need a subclass.
     */
    @NonNull public final View closeButton;
    @NonNull public final View confirmButton;

    /**
     * Stores the given views without checking them; the non-null guarantee comes from bind.
     */
    public RewardDialogFragment3Binding(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull View confirmButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogFragment3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialogFragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params; attaching happens
        // below when requested.
        View root = inflater.inflate(R.layout.reward_dialog_fragment3, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogFragment3Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before each lookup lets the error path name whichever view was not found.
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            // Reached only when both lookups succeeded.
            return new RewardDialogFragment3Binding((ConstraintLayout) rootView, closeButton, confirmButton);
        }
        // With both views missing, the message names closeButton alone, because lookups stop at
        // the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
