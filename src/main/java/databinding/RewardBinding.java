/*
 * Binds R.layout.reward, a screen of eleven child views under a ConstraintLayout root, including
 * an ad FrameLayout, an AdapterViewFlipper and a RecyclerView. bind looks the eleven IDs up in
 * order and throws for the first one missing. It passes them to the constructor, which fills
 * twelve public fields because button and claimButton are set to the same ImageView. Every binding
 * from bind or inflate therefore has all fields non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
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

/** View binding for R.layout.reward. */
public final class RewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView balanceText;
    @NonNull public final ImageView claimButton;
    /**
     * Has no layout ID and no constructor parameter of its own; it always holds the same view
     * object as claimButton.
     */
    @NonNull public final ImageView button;
    @NonNull public final View coinIcon;
    @NonNull public final View historyEntry;
    @NonNull public final AdapterViewFlipper marquee;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View rewardIcon;
    @NonNull public final View ruleEntry;
    @NonNull public final TextView titleBar;
    @NonNull public final ImageView withdrawButton;

    /**
     * The constructor takes eleven child views but sets twelve fields, so the argument list does
     * not line up one-to-one with the fields.
     */
    public RewardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView balanceText, @NonNull ImageView claimButton, @NonNull View coinIcon, @NonNull View historyEntry, @NonNull AdapterViewFlipper marquee, @NonNull RecyclerView recyclerView, @NonNull View rewardIcon, @NonNull View ruleEntry, @NonNull TextView titleBar, @NonNull ImageView withdrawButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.balanceText = balanceText;
        this.claimButton = claimButton;
        // Assigning claimButton here makes button and claimButton the same reference. A change
        // made through either one affects the single view they share.
        this.button = claimButton;
        this.coinIcon = coinIcon;
        this.historyEntry = historyEntry;
        this.marquee = marquee;
        this.recyclerView = recyclerView;
        this.rewardIcon = rewardIcon;
        this.ruleEntry = ruleEntry;
        this.titleBar = titleBar;
        this.withdrawButton = withdrawButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached only by the explicit addView below. A true attachToParent with a
        // null parent fails there.
        View root = inflater.inflate(R.layout.reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardBinding bind(@NonNull View rootView) {
        int id;
        // The order of the lookups matches the constructor's parameters. The first ID that is not
        // found is the one reported, and the rest are skipped.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) break missingId;
            id = R.id.claimButton;
            ImageView claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) break missingId;
            id = R.id.coinIcon;
            View coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) break missingId;
            id = R.id.historyEntry;
            View historyEntry = ViewBindings.findChildViewById(rootView, id);
            if (historyEntry == null) break missingId;
            id = R.id.marquee;
            // The result is cast to AdapterViewFlipper on assignment, so a plain view with this ID
            // throws ClassCastException instead of breaking out.
            AdapterViewFlipper marquee = ViewBindings.findChildViewById(rootView, id);
            if (marquee == null) break missingId;
            id = R.id.recyclerView;
            // The target must be an androidx RecyclerView, not just any list view, for this typed
            // lookup to succeed.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.rewardIcon;
            View rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) break missingId;
            id = R.id.ruleEntry;
            View ruleEntry = ViewBindings.findChildViewById(rootView, id);
            if (ruleEntry == null) break missingId;
            id = R.id.titleBar;
            TextView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.withdrawButton;
            ImageView withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) break missingId;
            // Reached only after all eleven lookups succeed.
            return new RewardBinding((ConstraintLayout) rootView, adContainer, balanceText, claimButton, coinIcon, historyEntry, marquee, recyclerView, rewardIcon, ruleEntry, titleBar, withdrawButton);
        }
        // getResourceName converts whichever ID failed last into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
