package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.wallet_withdraw_item. */
public final class WalletWithdrawItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView amountText;
    @NonNull public final TextView balanceText;
    /**
     * Typed as ImageView, so a view of another type with this id fails in bind with
     * ClassCastException rather than the missing-view error.
     */
    @NonNull public final ImageView actionButton;
    @NonNull public final ImageView badgeImage;

    public WalletWithdrawItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText, @NonNull TextView balanceText, @NonNull ImageView actionButton, @NonNull ImageView badgeImage) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.actionButton = actionButton;
        this.badgeImage = badgeImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletWithdrawItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached binding; the caller adds getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletWithdrawItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's root rather than parent;
        // addView then attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.wallet_withdraw_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletWithdrawItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id first, so a break carries the id of the absent view; checks
        // stop there, e.g. a missing balanceText means actionButton and badgeImage are never
        // looked up.
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) break missingId;
            id = R.id.actionButton;
            ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            id = R.id.badgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) break missingId;
            return new WalletWithdrawItemBinding((ConstraintLayout) rootView, amountText, balanceText, actionButton, badgeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
