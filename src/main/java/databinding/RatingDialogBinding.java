/*
 * Binds R.layout.rating_dialog, covering two action views, a ProgressBar, a rating label and a
 * score text under a ConstraintLayout root. The inflate overloads pass the root to bind. bind
 * resolves the five IDs in a fixed order and returns a fully populated binding, or throws for the
 * first ID it cannot find.
 */
package databinding;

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

/** View binding for R.layout.rating_dialog. */
public final class RatingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View cancelButton;
    @NonNull public final View confirmButton;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView ratingLabel;
    @NonNull public final TextView scoreText;

    /**
     * Arguments are stored as given. The non-null promise of the fields holds only for instances
     * made by bind.
     */
    public RatingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton, @NonNull View confirmButton, @NonNull ProgressBar progressBar, @NonNull TextView ratingLabel, @NonNull TextView scoreText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.ratingLabel = ratingLabel;
        this.scoreText = scoreText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent can be null only when attachToParent is false, since the explicit addView
        // dereferences it.
        View root = inflater.inflate(R.layout.rating_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is cancelButton, confirmButton, progressBar, ratingLabel, scoreText. For
        // example, if ratingLabel is absent, the first three succeed, the break leaves id as
        // R.id.ratingLabel, and scoreText is never searched even if it is also missing.
        missingId: {
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.progressBar;
            // The typed locals cast on assignment, so a view of the wrong class under one of these
            // IDs throws ClassCastException rather than taking the missing-view path.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.ratingLabel;
            TextView ratingLabel = ViewBindings.findChildViewById(rootView, id);
            if (ratingLabel == null) break missingId;
            id = R.id.scoreText;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) break missingId;
            return new RatingDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton, progressBar, ratingLabel, scoreText);
        }
        // The ID left in id is converted to its resource name to build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
