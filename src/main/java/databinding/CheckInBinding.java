/*
 * Gives typed access to the check_in layout: a ConstraintLayout root, a check-in image button, a
 * RecyclerView, an ad frame, a progress bar and three text views. Callers obtain an instance from
 * an inflate overload, which can attach the new root to a parent, or from bind on an existing
 * view. bind requires all seven children and stops at the first one it cannot find. Because it
 * throws then, a returned instance has every field set.
 */
package databinding;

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

/** View binding for R.layout.check_in. */
public final class CheckInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView checkInButton;
    /**
     * Only a reference to the list is held; no adapter or layout manager is set here, so the
     * caller must supply them before the list shows items.
     */
    @NonNull public final RecyclerView withdrawList;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView countText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;
    @NonNull public final TextView hintText;

    public CheckInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkInButton, @NonNull RecyclerView withdrawList, @NonNull FrameLayout adContainer, @NonNull TextView countText, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.checkInButton = checkInButton;
        this.withdrawList = withdrawList;
        this.adContainer = adContainer;
        this.countText = countText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckInBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and without attaching the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root; addView then attaches it
        // only when attachToParent is true, and throws a NullPointerException if parent is null in
        // that case.
        View root = inflater.inflate(R.layout.check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckInBinding bind(@NonNull View rootView) {
        // Lookups follow field order with id updated before each one; e.g. if checkInButton,
        // withdrawList and adContainer are found but countText is not, the error names countText
        // and progressBar, progressText and hintText are never looked up.
        int id;
        missingId: {
            id = R.id.checkInButton;
            ImageView checkInButton = ViewBindings.findChildViewById(rootView, id);
            if (checkInButton == null) break missingId;
            id = R.id.withdrawList;
            RecyclerView withdrawList = ViewBindings.findChildViewById(rootView, id);
            if (withdrawList == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            // All seven views were found; the cast still fails with a ClassCastException if the
            // root is not a ConstraintLayout.
            return new CheckInBinding((ConstraintLayout) rootView, checkInButton, withdrawList, adContainer, countText, progressBar, progressText, hintText);
        }
        // Looks up the name of the id that broke out of the block so the exception identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
