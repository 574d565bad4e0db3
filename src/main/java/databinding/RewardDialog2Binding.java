/*
 * Inflates the reward_dialog2 layout and collects nine of its descendant views into typed public
 * fields, so callers reach them without repeated id lookups. Both inflate overloads end in bind,
 * which looks up every required id, throws if any is absent, and only then calls the constructor.
 * getRoot hands back the ConstraintLayout at the top of that hierarchy. The fields are final, so a
 * binding keeps pointing at the views it found even if the hierarchy later changes.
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

/** View binding for R.layout.reward_dialog2. */
public final class RewardDialog2Binding implements ViewBinding {
    /**
     * Top of the inflated hierarchy, returned by getRoot; bind casts the passed view to
     * ConstraintLayout, so a layout with any other root type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is a descendant found by id in bind, and is never null when the binding
     * comes from bind, because bind throws before construction if any lookup fails.
     */
    @NonNull public final View claimButton;
    @NonNull public final View closeButton;
    @NonNull public final TextView countdownText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;
    @NonNull public final TextView statusText;
    @NonNull public final TextView tipText;
    @NonNull public final View tipView;
    @NonNull public final TextView title;

    /**
     * Stores the references exactly as given without checking them; only bind enforces the
     * non-null guarantee, so direct callers must supply matching views themselves.
     */
    public RewardDialog2Binding(@NonNull ConstraintLayout rootView, @NonNull View claimButton, @NonNull View closeButton, @NonNull TextView countdownText, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView statusText, @NonNull TextView tipText, @NonNull View tipView, @NonNull TextView title) {
        this.rootView = rootView;
        this.claimButton = claimButton;
        this.closeButton = closeButton;
        this.countdownText = countdownText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.statusText = statusText;
        this.tipText = tipText;
        this.tipView = tipView;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when a parent is given, so the parent only
        // supplies layout params for the root; attaching is done separately below.
        View root = inflater.inflate(R.layout.reward_dialog2, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, so callers asking to attach
            // must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialog2Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below while
        // carrying the id that failed in the shared local.
        missingId: {
            // id is set before each lookup so that, on a break, it names the view that was not
            // found.
            id = R.id.claimButton;
            View claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.countdownText;
            // findChildViewById is generic, so assigning its result to a TextView inserts a cast;
            // a view with this id of another class throws ClassCastException rather than taking
            // the missing-view path.
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.tipText;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) break missingId;
            id = R.id.tipView;
            View tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            return new RewardDialog2Binding((ConstraintLayout) rootView, claimButton, closeButton, countdownText, progressBar, progressText, statusText, tipText, tipView, title);
        }
        // Only the first missing id in lookup order is reported: if both tipText and title are
        // absent, the loop breaks at tipText and the message names tipText alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
