/*
 * Wraps the rating_dialog2 layout: the inflate methods build the view tree from the layout
 * resource and pass its root to bind. bind looks up seven child views by ID and stores them, with
 * the root, in final public fields, so callers reach the views without repeated lookups. bind
 * throws a NullPointerException naming the first ID it cannot find, so a layout edit that drops or
 * renames one of these IDs fails at bind time rather than later.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.rating_dialog2. */
public final class RatingDialogBinding2 implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a root
     * of any other type throws ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View badgeView;
    @NonNull public final View closeButton;
    @NonNull public final View contentView;
    @NonNull public final View dismissButton;
    @NonNull public final TextView maxText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView valueText;

    public RatingDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull View badgeView, @NonNull View closeButton, @NonNull View contentView, @NonNull View dismissButton, @NonNull TextView maxText, @NonNull ProgressBar progressBar, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.closeButton = closeButton;
        this.contentView = contentView;
        this.dismissButton = dismissButton;
        this.maxText = maxText;
        this.progressBar = progressBar;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    @NonNull
    public static RatingDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can make layout params that fit it. Attaching
        // happens separately below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.rating_dialog2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingDialogBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so on a break id still holds the ID that was not
        // found. The lookups run in this order, so only the first missing view is reported.
        missingId: {
            id = R.id.badgeView;
            View badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.contentView;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) break missingId;
            id = R.id.dismissButton;
            View dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) break missingId;
            id = R.id.maxText;
            TextView maxText = ViewBindings.findChildViewById(rootView, id);
            if (maxText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) break missingId;
            return new RatingDialogBinding2((ConstraintLayout) rootView, badgeView, closeButton, contentView, dismissButton, maxText, progressBar, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
