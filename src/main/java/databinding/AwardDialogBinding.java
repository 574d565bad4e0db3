/*
 * Gives typed access to the award_dialog layout: a ConstraintLayout root, a confirmButton and an
 * icon image. Both inflate overloads end in bind, which finds the two children by id and throws if
 * either is absent, so an instance always has both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.award_dialog. */
public final class AwardDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View confirmButton;
    @NonNull public final ImageView icon;

    public AwardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View confirmButton, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is the layout root, not the parent, because attachToRoot is false; the
        // parent only provides LayoutParams, and addView runs afterwards when attachToParent is
        // set.
        View root = inflater.inflate(R.layout.award_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AwardDialogBinding bind(@NonNull View rootView) {
        // Lookups run confirmButton first, then icon; id is left at the one that failed, so a view
        // missing both reports confirmButton.
        int id;
        missingId: {
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            // The cast comes after both lookups pass, so a root that is not a ConstraintLayout
            // surfaces as a ClassCastException rather than the missing-view error.
            return new AwardDialogBinding((ConstraintLayout) rootView, confirmButton, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
