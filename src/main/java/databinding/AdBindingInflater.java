/*
 * Binds the ad_inflater layout's twelve required child views to its ConstraintLayout root,
 * covering sign-in, withdraw and balance views. inflate creates the tree and calls bind. bind
 * looks up each id in order and builds the binding only when all twelve are found, reporting the
 * first missing one by resource name in a NullPointerException. The class has thirteen view fields
 * because the constructor stores the balance TextView in two of them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.ad_inflater. */
public final class AdBindingInflater implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView balanceText;
    @NonNull public final TextView coinCountView;
    @NonNull public final View closeButton;
    @NonNull public final View historyButton;
    @NonNull public final View ruleButton;
    @NonNull public final View signInButton;
    @NonNull public final TextView signInCountText;
    @NonNull public final FrameLayout signInLayout;
    @NonNull public final ProgressBar signInProgress;
    @NonNull public final View withdrawButton;
    @NonNull public final RecyclerView withdrawList;
    @NonNull public final View withdrawTip;

    /**
     * Takes twelve views, one fewer than the fields. Parameter order must match the call in bind,
     * and because many parameters are plain View, a swap would still compile.
     */
    public AdBindingInflater(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView balanceText, @NonNull View closeButton, @NonNull View historyButton, @NonNull View ruleButton, @NonNull View signInButton, @NonNull TextView signInCountText, @NonNull FrameLayout signInLayout, @NonNull ProgressBar signInProgress, @NonNull View withdrawButton, @NonNull RecyclerView withdrawList, @NonNull View withdrawTip) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.balanceText = balanceText;
        // coinCountView has no lookup of its own. It gets the balanceText argument, so both fields
        // refer to one TextView, and a change made through either shows on the same view.
        this.coinCountView = balanceText;
        this.closeButton = closeButton;
        this.historyButton = historyButton;
        this.ruleButton = ruleButton;
        this.signInButton = signInButton;
        this.signInCountText = signInCountText;
        this.signInLayout = signInLayout;
        this.signInProgress = signInProgress;
        this.withdrawButton = withdrawButton;
        this.withdrawList = withdrawList;
        this.withdrawTip = withdrawTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdBindingInflater inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdBindingInflater inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the new root rather than parent. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ad_inflater, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdBindingInflater bind(@NonNull View rootView) {
        int id;
        // For example, if signInLayout is missing, the seven lookups before it succeed, id is
        // R.id.signInLayout at the break, and the four lookups after it are skipped.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.historyButton;
            View historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) break missingId;
            id = R.id.ruleButton;
            View ruleButton = ViewBindings.findChildViewById(rootView, id);
            if (ruleButton == null) break missingId;
            id = R.id.signInButton;
            View signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) break missingId;
            id = R.id.signInCountText;
            TextView signInCountText = ViewBindings.findChildViewById(rootView, id);
            if (signInCountText == null) break missingId;
            id = R.id.signInLayout;
            FrameLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
            if (signInLayout == null) break missingId;
            id = R.id.signInProgress;
            ProgressBar signInProgress = ViewBindings.findChildViewById(rootView, id);
            if (signInProgress == null) break missingId;
            id = R.id.withdrawButton;
            View withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) break missingId;
            id = R.id.withdrawList;
            // The result is cast to RecyclerView on assignment, so a view of another class at this
            // id throws ClassCastException rather than reaching the null check.
            RecyclerView withdrawList = ViewBindings.findChildViewById(rootView, id);
            if (withdrawList == null) break missingId;
            id = R.id.withdrawTip;
            View withdrawTip = ViewBindings.findChildViewById(rootView, id);
            if (withdrawTip == null) break missingId;
            // Runs only after all twelve lookups succeed. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new AdBindingInflater((ConstraintLayout) rootView, adContainer, balanceText, closeButton, historyButton, ruleButton, signInButton, signInCountText, signInLayout, signInProgress, withdrawButton, withdrawList, withdrawTip);
        }
        // Converts the failed id into its full resource name so the exception message says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
