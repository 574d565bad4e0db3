/*
 * Binds R.layout.reward_coin_dialog, which has nine child views under a ConstraintLayout root:
 * several FrameLayouts, coin views, a text, an icon and the close and reward controls. The inflate
 * overloads hand the root to bind. bind checks the nine IDs in a fixed order and either builds a
 * binding with every field non-null or throws naming the first absent ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_coin_dialog. */
public final class RewardCoinDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final View closeButton;
    @NonNull public final FrameLayout coinLayer;
    @NonNull public final TextView coinText;
    @NonNull public final ImageView doneIcon;
    @NonNull public final View leftCoin;
    @NonNull public final ImageView rewardButton;
    @NonNull public final View rightCoin;
    /**
     * This is a FrameLayout found by ID under the root. It is a different object from the
     * ConstraintLayout that getRoot returns.
     */
    @NonNull public final FrameLayout rootLayout;

    public RewardCoinDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull View closeButton, @NonNull FrameLayout coinLayer, @NonNull TextView coinText, @NonNull ImageView doneIcon, @NonNull View leftCoin, @NonNull ImageView rewardButton, @NonNull View rightCoin, @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.coinLayer = coinLayer;
        this.coinText = coinText;
        this.doneIcon = doneIcon;
        this.leftCoin = leftCoin;
        this.rewardButton = rewardButton;
        this.rightCoin = rightCoin;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardCoinDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardCoinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and attached by hand below, so a null
        // parent is valid only when attachToParent is false.
        View root = inflater.inflate(R.layout.reward_coin_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardCoinDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run adContainer, closeButton, coinLayer, coinText, doneIcon, leftCoin,
        // rewardButton, rightCoin, rootLayout. If only rightCoin is missing, eight lookups
        // succeed, the break leaves id as R.id.rightCoin, and rootLayout is never searched.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.coinLayer;
            // Both adContainer and coinLayer must be FrameLayouts. The assignment casts, so
            // another type under these IDs throws ClassCastException.
            FrameLayout coinLayer = ViewBindings.findChildViewById(rootView, id);
            if (coinLayer == null) break missingId;
            id = R.id.coinText;
            TextView coinText = ViewBindings.findChildViewById(rootView, id);
            if (coinText == null) break missingId;
            id = R.id.doneIcon;
            ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
            if (doneIcon == null) break missingId;
            id = R.id.leftCoin;
            View leftCoin = ViewBindings.findChildViewById(rootView, id);
            if (leftCoin == null) break missingId;
            id = R.id.rewardButton;
            ImageView rewardButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardButton == null) break missingId;
            id = R.id.rightCoin;
            View rightCoin = ViewBindings.findChildViewById(rootView, id);
            if (rightCoin == null) break missingId;
            // Looking up rootLayout by ID finds the child named rootLayout, not rootView itself.
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            // The root must be a ConstraintLayout for this cast to pass.
            return new RewardCoinDialogBinding((ConstraintLayout) rootView, adContainer, closeButton, coinLayer, coinText, doneIcon, leftCoin, rewardButton, rightCoin, rootLayout);
        }
        // Only the first missing view in the lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
