/*
 * Inflates the reward_timer_dialog layout and gathers eleven of its descendants, including two ad
 * containers, a ProgressBar and a StripeProgressView, into typed public fields. bind looks them up
 * in declaration order and constructs the binding only when all are present; the inflate overloads
 * create the views and pass them to bind. A failed lookup ends in a NullPointerException whose
 * message carries the resource name of the first missing view. getRoot returns the
 * ConstraintLayout these views sit under.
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

/** View binding for R.layout.reward_timer_dialog. */
public final class RewardTimerDialogBinding implements ViewBinding {
    /**
     * Root of the hierarchy, returned by getRoot; bind casts the passed view to ConstraintLayout,
     * so another root type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * btnAction, gpNumber and ivClose are typed plain View, so their lookups can fail only by
     * absence, never by class.
     */
    @NonNull public final View btnAction;
    @NonNull public final View gpNumber;
    @NonNull public final View ivClose;
    @NonNull public final FrameLayout nativeAdContainer;
    /**
     * nativeAdView is declared as StripeProgressView, so the view with this id must be that class
     * or a subclass, otherwise bind throws ClassCastException at the lookup.
     */
    @NonNull public final StripeProgressView nativeAdView;
    /**
     * pbDuration is the only ProgressBar here; the TextView fields below are each cast to TextView
     * during bind.
     */
    @NonNull public final ProgressBar pbDuration;
    @NonNull public final TextView progressNumber;
    @NonNull public final FrameLayout rewardAdContainer;
    @NonNull public final TextView tvCoinTarget;
    @NonNull public final TextView tvTarget;
    @NonNull public final TextView tvTargetTime;

    /**
     * Keeps the views exactly as passed and validates nothing; instances built through bind are
     * the ones guaranteed non-null.
     */
    public RewardTimerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAction, @NonNull View gpNumber, @NonNull View ivClose, @NonNull FrameLayout nativeAdContainer, @NonNull StripeProgressView nativeAdView, @NonNull ProgressBar pbDuration, @NonNull TextView progressNumber, @NonNull FrameLayout rewardAdContainer, @NonNull TextView tvCoinTarget, @NonNull TextView tvTarget, @NonNull TextView tvTargetTime) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.gpNumber = gpNumber;
        this.ivClose = ivClose;
        this.nativeAdContainer = nativeAdContainer;
        this.nativeAdView = nativeAdView;
        this.pbDuration = pbDuration;
        this.progressNumber = progressNumber;
        this.rewardAdContainer = rewardAdContainer;
        this.tvCoinTarget = tvCoinTarget;
        this.tvTarget = tvTarget;
        this.tvTargetTime = tvTargetTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardTimerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so the parent, which may be null, contributes
        // only layout params.
        View root = inflater.inflate(R.layout.reward_timer_dialog, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails at this addView call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardTimerDialogBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block with id still naming the view that was
        // missing.
        missingId: {
            id = R.id.btnAction;
            View btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) break missingId;
            id = R.id.gpNumber;
            View gpNumber = ViewBindings.findChildViewById(rootView, id);
            if (gpNumber == null) break missingId;
            id = R.id.ivClose;
            View ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.nativeAdContainer;
            FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) break missingId;
            id = R.id.nativeAdView;
            // The generic lookup result is cast on assignment, so this line is where a view of the
            // wrong class under nativeAdView fails.
            StripeProgressView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView == null) break missingId;
            id = R.id.pbDuration;
            ProgressBar pbDuration = ViewBindings.findChildViewById(rootView, id);
            if (pbDuration == null) break missingId;
            id = R.id.progressNumber;
            TextView progressNumber = ViewBindings.findChildViewById(rootView, id);
            if (progressNumber == null) break missingId;
            id = R.id.rewardAdContainer;
            FrameLayout rewardAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (rewardAdContainer == null) break missingId;
            id = R.id.tvCoinTarget;
            TextView tvCoinTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinTarget == null) break missingId;
            id = R.id.tvTarget;
            TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) break missingId;
            id = R.id.tvTargetTime;
            TextView tvTargetTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetTime == null) break missingId;
            // All eleven lookups have succeeded at this point, so every field passed in is
            // non-null.
            return new RewardTimerDialogBinding((ConstraintLayout) rootView, btnAction, gpNumber, ivClose, nativeAdContainer, nativeAdView, pbDuration, progressNumber, rewardAdContainer, tvCoinTarget, tvTarget, tvTargetTime);
        }
        // Names only the first missing view: with ivClose and tvTarget both absent, lookups stop
        // at ivClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
