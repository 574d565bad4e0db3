/*
 * Binds the withdraw layout's eight required child views to its ConstraintLayout root: several
 * buttons, an ad FrameLayout, two TextViews and a RecyclerView. inflate produces the view tree and
 * passes it to bind, which checks each id in a fixed order and builds the binding only when every
 * lookup succeeds. Any missing view stops the checks and throws NullPointerException carrying that
 * id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_withdraw. */
public final class ActivityWithdrawBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View adButton;
    @NonNull public final FrameLayout adContainer;
    /**
     * coinCount and coinDesc are both TextViews. bind throws ClassCastException if the view at
     * either id is some other class.
     */
    @NonNull public final TextView coinCount;
    @NonNull public final TextView coinDesc;
    @NonNull public final View backButton;
    @NonNull public final View historyButton;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View ruleButton;

    /**
     * Parameter order must match the call in bind exactly. Several parameters share the type View,
     * so a swap would compile but wire the wrong views.
     */
    public ActivityWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull View adButton, @NonNull FrameLayout adContainer, @NonNull TextView coinCount, @NonNull TextView coinDesc, @NonNull View backButton, @NonNull View historyButton, @NonNull RecyclerView recyclerView, @NonNull View ruleButton) {
        this.rootView = rootView;
        this.adButton = adButton;
        this.adContainer = adContainer;
        this.coinCount = coinCount;
        this.coinDesc = coinDesc;
        this.backButton = backButton;
        this.historyButton = historyButton;
        this.recyclerView = recyclerView;
        this.ruleButton = ruleButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root rather than parent. parent must
        // be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View rootView) {
        int id;
        // For example, if backButton is missing, adButton, adContainer, coinCount and coinDesc are
        // found first. The break leaves id as R.id.backButton, and the lookups from historyButton
        // onward are skipped.
        missingId: {
            id = R.id.adButton;
            View adButton = ViewBindings.findChildViewById(rootView, id);
            if (adButton == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.coinCount;
            TextView coinCount = ViewBindings.findChildViewById(rootView, id);
            if (coinCount == null) break missingId;
            id = R.id.coinDesc;
            TextView coinDesc = ViewBindings.findChildViewById(rootView, id);
            if (coinDesc == null) break missingId;
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.historyButton;
            View historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.ruleButton;
            View ruleButton = ViewBindings.findChildViewById(rootView, id);
            if (ruleButton == null) break missingId;
            return new ActivityWithdrawBinding((ConstraintLayout) rootView, adButton, adContainer, coinCount, coinDesc, backButton, historyButton, recyclerView, ruleButton);
        }
        // Reached only on a break, so id always holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
