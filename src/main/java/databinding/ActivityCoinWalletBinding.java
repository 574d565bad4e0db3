/*
 * Binds the coin wallet layout's fourteen required child views and its ConstraintLayout root into
 * one object whose fields are all final. Callers either inflate the layout through inflate, which
 * then calls bind, or pass an already inflated root straight to bind. bind looks up every view by
 * id in a fixed order and stops at the first one it cannot find, throwing with that id's resource
 * name. A binding is therefore only built when every view exists.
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

/** View binding for R.layout.activity_coin_wallet. */
public final class ActivityCoinWalletBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot, which returns it typed as
     * ConstraintLayout to meet the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final View animationView;
    @NonNull public final TextView balanceText;
    @NonNull public final View cashOutButton;
    @NonNull public final View closeButton;
    @NonNull public final View collectButton;
    @NonNull public final View helpButton;
    @NonNull public final View historyButton;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View refreshButton;
    @NonNull public final FrameLayout tipLayout;
    @NonNull public final View txtTreasure;

    /**
     * Stores the references as given and does not check them. bind is the path that guarantees
     * none is null, so code that calls this constructor directly must supply every view itself.
     */
    public ActivityCoinWalletBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull View animationView, @NonNull TextView balanceText, @NonNull View cashOutButton, @NonNull View closeButton, @NonNull View collectButton, @NonNull View helpButton, @NonNull View historyButton, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull RecyclerView recyclerView, @NonNull View refreshButton, @NonNull FrameLayout tipLayout, @NonNull View txtTreasure) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.animationView = animationView;
        this.balanceText = balanceText;
        this.cashOutButton = cashOutButton;
        this.closeButton = closeButton;
        this.collectButton = collectButton;
        this.helpButton = helpButton;
        this.historyButton = historyButton;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.recyclerView = recyclerView;
        this.refreshButton = refreshButton;
        this.tipLayout = tipLayout;
        this.txtTreasure = txtTreasure;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * For callers that attach the root themselves. It behaves the same as inflate(inflater, null,
     * false).
     */
    @NonNull
    public static ActivityCoinWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoinWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below. A non-null parent
        // still lets the inflater build layout params for the new root.
        View root = inflater.inflate(R.layout.activity_coin_wallet, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is attached before bind runs, so if bind throws, the root is already a child of
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCoinWalletBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each lookup sets id first and breaks out of this labelled block on null. Reaching the
        // end of the block means every view was found. For example, if progressBar is absent, the
        // first eight lookups succeed, id is R.id.progressBar at the break, and the message names
        // that resource.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.animationView;
            View animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) break missingId;
            id = R.id.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) break missingId;
            id = R.id.cashOutButton;
            View cashOutButton = ViewBindings.findChildViewById(rootView, id);
            if (cashOutButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.collectButton;
            View collectButton = ViewBindings.findChildViewById(rootView, id);
            if (collectButton == null) break missingId;
            id = R.id.helpButton;
            View helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) break missingId;
            id = R.id.historyButton;
            View historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.refreshButton;
            View refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) break missingId;
            id = R.id.tipLayout;
            FrameLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipLayout == null) break missingId;
            id = R.id.txtTreasure;
            View txtTreasure = ViewBindings.findChildViewById(rootView, id);
            if (txtTreasure == null) break missingId;
            // The root cast throws ClassCastException if the view passed to bind is not a
            // ConstraintLayout. It runs only after all fourteen lookups succeed.
            return new ActivityCoinWalletBinding((ConstraintLayout) rootView, adContainer, animationView, balanceText, cashOutButton, closeButton, collectButton, helpButton, historyButton, progressBar, progressText, recyclerView, refreshButton, tipLayout, txtTreasure);
        }
        // Reached only through a break. It turns the numeric id into its full resource name so the
        // error can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
