/*
 * Connects the coin widget configuration layout to code through typed references to its fourteen
 * child views. These include an ad container, balance and reward texts, a progress bar with its
 * container and text, a recycler list and several buttons. Either inflate overload hands the new
 * view to bind, which checks the children one by one in a fixed order and throws on the first one
 * absent, so a binding built by bind holds every view. Callers that inflate the layout themselves
 * can call bind directly on its root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_coin_widget_config. */
public final class ActivityCoinWidgetConfigBinding implements ViewBinding {
    /**
     * Top view of the layout as returned by getRoot; bind obtains it by casting the view it is
     * given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields typed as plain View expose only View methods. The others keep their widget class, so
     * text, progress and image calls on them need no cast.
     */
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView balanceText;
    @NonNull public final View closeButton;
    @NonNull public final ImageView collectButton;
    @NonNull public final View hintView;
    @NonNull public final View historyButton;
    @NonNull public final View infoButton;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final FrameLayout progressContainer;
    @NonNull public final TextView progressText;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView rewardText;
    @NonNull public final ImageView statusIcon;
    @NonNull public final View watchAdButton;

    /**
     * The constructor stores the views as given, and the NonNull annotations are not checked at
     * runtime. Only the bind path guarantees that every field is filled.
     */
    public ActivityCoinWidgetConfigBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView balanceText, @NonNull View closeButton, @NonNull ImageView collectButton, @NonNull View hintView, @NonNull View historyButton, @NonNull View infoButton, @NonNull ProgressBar progressBar, @NonNull FrameLayout progressContainer, @NonNull TextView progressText, @NonNull RecyclerView recyclerView, @NonNull TextView rewardText, @NonNull ImageView statusIcon, @NonNull View watchAdButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.balanceText = balanceText;
        this.closeButton = closeButton;
        this.collectButton = collectButton;
        this.hintView = hintView;
        this.historyButton = historyButton;
        this.infoButton = infoButton;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.progressText = progressText;
        this.recyclerView = recyclerView;
        this.rewardText = rewardText;
        this.statusIcon = statusIcon;
        this.watchAdButton = watchAdButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater creates no layout params for the root and the root
     * stays detached.
     */
    @NonNull
    public static ActivityCoinWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is passed, the inflater uses it only to build the root's layout params. Adding
     * the root happens afterwards through addView, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ActivityCoinWidgetConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_coin_widget_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCoinWidgetConfigBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and each one writes its ID into id first, so a break reports
        // the earliest missing view. For example, if adContainer and balanceText exist but
        // closeButton does not, the exception names closeButton and the remaining eleven lookups
        // never run.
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
            id = R.id.collectButton;
            ImageView collectButton = ViewBindings.findChildViewById(rootView, id);
            if (collectButton == null) break missingId;
            id = R.id.hintView;
            View hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) break missingId;
            id = R.id.historyButton;
            View historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) break missingId;
            id = R.id.infoButton;
            View infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressContainer;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.rewardText;
            TextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) break missingId;
            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) break missingId;
            id = R.id.watchAdButton;
            View watchAdButton = ViewBindings.findChildViewById(rootView, id);
            if (watchAdButton == null) break missingId;
            // Reached only when all fourteen lookups succeed. The cast fails with a
            // ClassCastException if the root view is not a ConstraintLayout.
            return new ActivityCoinWidgetConfigBinding((ConstraintLayout) rootView, adContainer, balanceText, closeButton, collectButton, hintView, historyButton, infoButton, progressBar, progressContainer, progressText, recyclerView, rewardText, statusIcon, watchAdButton);
        }
        // Turns the numeric ID into its resource name in package:type/entry form for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
