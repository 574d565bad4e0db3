package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.withdraw_item. */
public final class WithdrawItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView amount;
    @NonNull public final FrameLayout itemContainer;
    @NonNull public final TextView suffix;

    public WithdrawItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount, @NonNull FrameLayout itemContainer, @NonNull TextView suffix) {
        this.rootView = rootView;
        this.amount = amount;
        this.itemContainer = itemContainer;
        this.suffix = suffix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the root gets layout params only once a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WithdrawItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root;
        // attachToParent true with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.withdraw_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order is amount, itemContainer, suffix; e.g. with amount present and
            // itemContainer missing, id holds R.id.itemContainer at the break and suffix is not
            // checked.
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) break missingId;
            id = R.id.itemContainer;
            FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) break missingId;
            id = R.id.suffix;
            TextView suffix = ViewBindings.findChildViewById(rootView, id);
            if (suffix == null) break missingId;
            return new WithdrawItemBinding((ConstraintLayout) rootView, amount, itemContainer, suffix);
        }
        // Reached only through a break, so id is always the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
