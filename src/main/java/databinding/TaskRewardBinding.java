/*
 * Gives typed access to the nine child views of the task_reward layout, among them a
 * StripeProgressView and a FrameLayout, and to its ConstraintLayout root. inflate creates the
 * layout and defers to bind. bind requires every id to resolve to a view of the declared type
 * before constructing the binding, and reports the first missing id, in lookup order, in a
 * NullPointerException.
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

/** View binding for R.layout.task_reward. */
public final class TaskRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * continueButton, closeButton and tipView are held as plain View, so any view class under
     * those ids is accepted; the other fields need their declared classes.
     */
    @NonNull public final View continueButton;
    @NonNull public final View closeButton;
    @NonNull public final TextView progressText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView hintText;
    @NonNull public final View tipView;
    @NonNull public final TextView totalText;
    @NonNull public final StripeProgressView progressView;
    @NonNull public final FrameLayout adContainer;

    public TaskRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View continueButton, @NonNull View closeButton, @NonNull TextView progressText, @NonNull ProgressBar progressBar, @NonNull TextView hintText, @NonNull View tipView, @NonNull TextView totalText, @NonNull StripeProgressView progressView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.closeButton = closeButton;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.hintText = hintText;
        this.tipView = tipView;
        this.totalText = totalText;
        this.progressView = progressView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false means the returned view is the task_reward root, which bind
        // needs; with true, LayoutInflater would return parent instead.
        View root = inflater.inflate(R.layout.task_reward, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation, and it needs a non-null parent when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskRewardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order of the constructor's parameters; the first null exits the block
        // with id naming that view.
        missingId: {
            id = R.id.continueButton;
            View continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.tipView;
            View tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) break missingId;
            id = R.id.totalText;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) break missingId;
            id = R.id.progressView;
            // progressView is looked up as a StripeProgressView; a view of another class with this
            // id fails the cast with ClassCastException before the null check runs.
            StripeProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            // This line is reached only with all nine views non-null; the root is then cast, so a
            // root that is not a ConstraintLayout fails here rather than earlier.
            return new TaskRewardBinding((ConstraintLayout) rootView, continueButton, closeButton, progressText, progressBar, hintText, tipView, totalText, progressView, adContainer);
        }
        // Example: with every view present except adContainer, the block exits at the last check
        // and the message names id/adContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
