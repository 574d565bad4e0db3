/*
 * Binds the wallet_item layout: its ConstraintLayout root, two TextViews and a FrameLayout, looked
 * up by id in bind. bind constructs the binding only when all three are present, so each field is
 * then non-null.
 */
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

/** View binding for R.layout.wallet_item. */
public final class WalletItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView amountText;
    /**
     * Held as FrameLayout, so bind requires the view under R.id.container to be a FrameLayout or a
     * subclass of it.
     */
    @NonNull public final FrameLayout container;
    @NonNull public final TextView statusText;

    public WalletItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText, @NonNull FrameLayout container, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.container = container;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is wallet_item's own root, which bind then
        // casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.wallet_item, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is amountText, container, statusText; id follows along so a failed check
        // leaves it naming the missing view.
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            return new WalletItemBinding((ConstraintLayout) rootView, amountText, container, statusText);
        }
        // Example: a root missing both container and statusText breaks at the second check, so
        // only id/container appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
