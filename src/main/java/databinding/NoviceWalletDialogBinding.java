/*
 * Binds the novice_wallet_dialog layout to six children, five held as plain View and one
 * RecyclerView, under a ConstraintLayout root. inflate builds the tree, optionally adds it to a
 * parent, and hands the root to bind; bind resolves each id in turn inside a labelled block and
 * throws on the first absent one, so a returned binding holds six non-null references. The binding
 * keeps no further state and wires no listeners or adapters itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.novice_wallet_dialog. */
public final class NoviceWalletDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Five of the six children are typed as plain View, so callers must cast if they need a
     * subtype; the lookup accepts any view type under the id.
     */
    @NonNull public final View closeButton;
    @NonNull public final View confirmButton;
    @NonNull public final View firstView;
    @NonNull public final View iconView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View secondView;

    public NoviceWalletDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull View confirmButton, @NonNull View firstView, @NonNull View iconView, @NonNull RecyclerView recyclerView, @NonNull View secondView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.firstView = firstView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.secondView = secondView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoviceWalletDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoviceWalletDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.novice_wallet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoviceWalletDialogBinding bind(@NonNull View rootView) {
        int id;
        // The six lookups run closeButton, confirmButton, firstView, iconView, recyclerView,
        // secondView, and id is reassigned before each so a failure leaves it on the view that was
        // not found.
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.firstView;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) break missingId;
            id = R.id.iconView;
            View iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) break missingId;
            // All six lookups succeeded; the root cast to ConstraintLayout is the last thing that
            // can still fail.
            return new NoviceWalletDialogBinding((ConstraintLayout) rootView, closeButton, confirmButton, firstView, iconView, recyclerView, secondView);
        }
        // Reached only by a break; for example a layout lacking iconView produces a message ending
        // with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
