/*
 * Binds the novice_award_count_dialog layout, whose only looked-up child is the tvReward TextView
 * under a ConstraintLayout root; inflate builds the tree and calls bind, which fails with a
 * NullPointerException carrying the resource name if tvReward is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.novice_award_count_dialog. */
public final class NoviceAwardCountDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView tvReward;

    public NoviceAwardCountDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvReward) {
        this.rootView = rootView;
        this.tvReward = tvReward;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoviceAwardCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoviceAwardCountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params; the addView below does any
        // attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.novice_award_count_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoviceAwardCountDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup the labelled block still sets id first, so the shared error
            // path after it can name tvReward.
            id = R.id.tvReward;
            TextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) break missingId;
            // Reached only when tvReward was found; a root that is not a ConstraintLayout then
            // throws ClassCastException.
            return new NoviceAwardCountDialogBinding((ConstraintLayout) rootView, tvReward);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
