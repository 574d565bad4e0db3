/*
 * Binds R.layout.reward_countdown to ten child views under a ConstraintLayout root: action views,
 * an ad FrameLayout, a StripeProgressView, a ProgressBar, four text views and a progress
 * container. The inflate overloads pass the root to bind. bind looks the ten IDs up in the
 * constructor's parameter order and throws a NullPointerException for the first one missing. A
 * binding from bind therefore has every field non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.widget.StripeProgressView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_countdown. */
public final class RewardCountdownBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View cancelButton;
    @NonNull public final View claimButton;
    @NonNull public final FrameLayout adContainer;
    /**
     * Typed as the app's StripeProgressView, so the view carrying R.id.rewardIcon must be that
     * class or a subclass.
     */
    @NonNull public final StripeProgressView rewardIcon;
    @NonNull public final TextView countdownText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;
    @NonNull public final TextView totalText;
    @NonNull public final TextView statusText;
    @NonNull public final View progressContainer;

    /**
     * Arguments are stored unchecked. Code calling this directly, instead of bind, takes on the
     * non-null rule itself.
     */
    public RewardCountdownBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton, @NonNull View claimButton, @NonNull FrameLayout adContainer, @NonNull StripeProgressView rewardIcon, @NonNull TextView countdownText, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView totalText, @NonNull TextView statusText, @NonNull View progressContainer) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.claimButton = claimButton;
        this.adContainer = adContainer;
        this.rewardIcon = rewardIcon;
        this.countdownText = countdownText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.totalText = totalText;
        this.statusText = statusText;
        this.progressContainer = progressContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardCountdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through the explicit addView, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.reward_countdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardCountdownBinding bind(@NonNull View rootView) {
        int id;
        // Order is cancelButton, claimButton, adContainer, rewardIcon, countdownText, progressBar,
        // progressText, totalText, statusText, progressContainer. For example, a layout missing
        // both totalText and statusText fails with id as R.id.totalText, because statusText is
        // never reached.
        missingId: {
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.claimButton;
            View claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.rewardIcon;
            // The assignment casts to StripeProgressView. A view of another class with this ID
            // throws ClassCastException rather than taking the missing-view path.
            StripeProgressView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.totalText;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) break missingId;
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.progressContainer;
            // progressContainer is a plain View, so any widget with this ID passes.
            View progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) break missingId;
            // Reached only when all ten lookups have found a view.
            return new RewardCountdownBinding((ConstraintLayout) rootView, cancelButton, claimButton, adContainer, rewardIcon, countdownText, progressBar, progressText, totalText, statusText, progressContainer);
        }
        // The ID still held in id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
