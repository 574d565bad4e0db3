/*
 * Keeps typed references to four required child views of the wallet_list_item layout, whose root
 * is a ConstraintLayout. Both inflate overloads end in bind, which looks up each id and builds the
 * binding only when all four are found, and otherwise throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.wallet_list_item. */
public final class WalletListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout container;
    @NonNull public final TextView amount;
    @NonNull public final TextView unit;
    @NonNull public final TextView label;

    public WalletListItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container, @NonNull TextView amount, @NonNull TextView unit, @NonNull TextView label) {
        this.rootView = rootView;
        this.container = container;
        this.amount = amount;
        this.unit = unit;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params for the root, so the container it
        // is later added to supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view itself, so bind receives the layout
        // root and not parent; attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.wallet_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the view that was absent; with
        // container found and amount absent, the message names amount even if label is absent too.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) break missingId;
            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) break missingId;
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) break missingId;
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new WalletListItemBinding((ConstraintLayout) rootView, container, amount, unit, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
