/*
 * Binds the coin withdraw layout to typed fields for its action image, ad container, amount text,
 * close button, hint view, recycler list and withdraw button. bind looks up these seven children
 * by ID in that order and builds the binding only when each one is present, throwing on the first
 * absent one. Both inflate overloads end in bind, so a binding from any of the three entry points
 * refers to views of a single inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.coin_withdraw. */
public final class CoinWithdrawBinding implements ViewBinding {
    /**
     * Top view of the layout as given to bind, cast to ConstraintLayout, and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView actionImage;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView amountText;
    @NonNull public final TextView counterText;
    @NonNull public final View closeButton;
    @NonNull public final View hintView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View withdrawButton;

    public CoinWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionImage, @NonNull FrameLayout adContainer, @NonNull TextView amountText, @NonNull View closeButton, @NonNull View hintView, @NonNull RecyclerView recyclerView, @NonNull View withdrawButton) {
        this.rootView = rootView;
        this.actionImage = actionImage;
        this.adContainer = adContainer;
        this.amountText = amountText;
        this.counterText = amountText;
        this.closeButton = closeButton;
        this.hintView = hintView;
        this.recyclerView = recyclerView;
        this.withdrawButton = withdrawButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the inflater creates no layout params for the root and leaves it
     * unattached.
     */
    @NonNull
    public static CoinWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent, if given, is used only to create the root's layout params. The later addView call
     * attaches the root, which requires a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static CoinWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.coin_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinWithdrawBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in a fixed order, each first recording its ID. If, for instance,
        // actionImage and adContainer are found but amountText is not, the block breaks with id
        // set to R.id.amountText and the last four lookups are skipped.
        missingId: {
            id = R.id.actionImage;
            ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.hintView;
            View hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.withdrawButton;
            View withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) break missingId;
            return new CoinWithdrawBinding((ConstraintLayout) rootView, actionImage, adContainer, amountText, closeButton, hintView, recyclerView, withdrawButton);
        }
        // The resource name in package:type/entry form lets the NullPointerException identify the
        // missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
