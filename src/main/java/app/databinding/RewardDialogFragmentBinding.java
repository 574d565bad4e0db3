/*
 * Binds the reward_dialog_fragment layout: inflate creates the view tree, and bind finds nine
 * children by ID and passes them to the constructor. The constructor stores them and also stores
 * clickTarget under two extra field names. The nine lookups include two custom widgets, a
 * RollingTextView and a SparkleView, which must appear at their IDs as those classes. A missing ID
 * makes bind throw a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.widget.RollingTextView;
import app.widget.SparkleView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_dialog_fragment. */
public final class RewardDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View clickTarget;
    /**
     * counterText must be an app.widget.RollingTextView at R.id.counterText; any other class
     * throws ClassCastException in bind.
     */
    @NonNull public final RollingTextView counterText;
    @NonNull public final View counterView;
    @NonNull public final View icon;
    @NonNull public final FrameLayout layout;
    @NonNull public final TextView progressText;
    /**
     * rewardView is declared as SparkleView, so the layout must place that widget at
     * R.id.rewardView.
     */
    @NonNull public final SparkleView rewardView;
    @NonNull public final FrameLayout scaleLayer;
    /** The claim button under the names the ad callbacks use. */
    @NonNull public final View button;
    /**
     * actionButton, button and clickTarget are three names for one View. Whichever name is used, a
     * new click listener replaces the previous one.
     */
    @NonNull public final View actionButton;
    /**
     * scaleTarget is looked up under its own ID and is separate from scaleLayer.
     */
    @NonNull public final View scaleTarget;

    public RewardDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View clickTarget, @NonNull RollingTextView counterText, @NonNull View counterView, @NonNull View icon, @NonNull FrameLayout layout, @NonNull TextView progressText, @NonNull SparkleView rewardView, @NonNull FrameLayout scaleLayer, @NonNull View scaleTarget) {
        this.rootView = rootView;
        this.clickTarget = clickTarget;
        this.button = clickTarget;
        this.actionButton = clickTarget;
        this.counterText = counterText;
        this.counterView = counterView;
        this.icon = icon;
        this.layout = layout;
        this.progressText = progressText;
        this.rewardView = rewardView;
        this.scaleLayer = scaleLayer;
        this.scaleTarget = scaleTarget;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params for
        // that parent without adding it. addView below does the adding and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.reward_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in constructor order; the first null breaks out with id left at that missing
        // ID.
        missingId: {
            id = R.id.clickTarget;
            View clickTarget = ViewBindings.findChildViewById(rootView, id);
            if (clickTarget == null) break missingId;
            id = R.id.counterText;
            RollingTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) break missingId;
            id = R.id.counterView;
            View counterView = ViewBindings.findChildViewById(rootView, id);
            if (counterView == null) break missingId;
            id = R.id.icon;
            View icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.rewardView;
            SparkleView rewardView = ViewBindings.findChildViewById(rootView, id);
            if (rewardView == null) break missingId;
            id = R.id.scaleLayer;
            FrameLayout scaleLayer = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayer == null) break missingId;
            id = R.id.scaleTarget;
            View scaleTarget = ViewBindings.findChildViewById(rootView, id);
            if (scaleTarget == null) break missingId;
            // Nine views go in; button and actionButton are filled from clickTarget inside the
            // constructor.
            return new RewardDialogFragmentBinding((ConstraintLayout) rootView, clickTarget, counterText, counterView, icon, layout, progressText, rewardView, scaleLayer, scaleTarget);
        }
        // getResourceName gives the full resource name of the missing ID, which becomes the tail
        // of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
