/*
 * Binds the reward_ad_dialog layout, the largest of these bindings, with fifteen looked-up
 * children. inflate produces the view tree, and bind resolves each child by ID, building the
 * binding only when all are found; otherwise it throws a NullPointerException with the first
 * missing ID's name. The constructor stores the fifteen views and also stores two of them again
 * under second field names, so seventeen public fields name fifteen view objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_ad_dialog. */
public final class RewardAdDialogBinding implements ViewBinding {
    /**
     * The ConstraintLayout that getRoot returns. bind casts its argument to this type after all
     * lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View badgeView;
    @NonNull public final View buttonView;
    @NonNull public final View cardView;
    @NonNull public final View closeButton;
    /**
     * confettiView and progressView are both LottieAnimationView, so a plain view under either ID
     * fails the cast in bind.
     */
    @NonNull public final LottieAnimationView confettiView;
    @NonNull public final View contentView;
    @NonNull public final TextView countText;
    @NonNull public final View glowView;
    @NonNull public final View iconView;
    @NonNull public final View overlayView;
    @NonNull public final LottieAnimationView progressView;
    @NonNull public final TextView ratioText;
    @NonNull public final View shadowView;
    @NonNull public final TextView timeText;
    /**
     * adContainer is the last ID bind checks, so it is reported missing only when all fourteen
     * earlier lookups succeeded.
     */
    @NonNull public final FrameLayout adContainer;
    /** The ad container and the close button under the names the ad callbacks use. */
    @NonNull public final FrameLayout adLayout;
    /**
     * Not looked up by ID: the constructor points it at closeButton, so a listener set on
     * clickableView is the close button's listener.
     */
    @NonNull public final View clickableView;

    public RewardAdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View badgeView, @NonNull View buttonView, @NonNull View cardView, @NonNull View closeButton, @NonNull LottieAnimationView confettiView, @NonNull View contentView, @NonNull TextView countText, @NonNull View glowView, @NonNull View iconView, @NonNull View overlayView, @NonNull LottieAnimationView progressView, @NonNull TextView ratioText, @NonNull View shadowView, @NonNull TextView timeText, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.buttonView = buttonView;
        this.cardView = cardView;
        this.closeButton = closeButton;
        this.confettiView = confettiView;
        this.contentView = contentView;
        this.countText = countText;
        this.glowView = glowView;
        this.iconView = iconView;
        this.overlayView = overlayView;
        this.progressView = progressView;
        this.ratioText = ratioText;
        this.shadowView = shadowView;
        this.timeText = timeText;
        this.adContainer = adContainer;
        // adLayout and adContainer form one pair of references to a single view, and clickableView
        // and closeButton form another. State changed through one member of a pair is seen through
        // the other.
        this.adLayout = adContainer;
        this.clickableView = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardAdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the root is returned as inflated. Attaching is left to addView
        // below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.reward_ad_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardAdDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup, so id always names the view that a break
        // found missing.
        missingId: {
            id = R.id.badgeView;
            View badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) break missingId;
            id = R.id.buttonView;
            View buttonView = ViewBindings.findChildViewById(rootView, id);
            if (buttonView == null) break missingId;
            id = R.id.cardView;
            View cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confettiView;
            LottieAnimationView confettiView = ViewBindings.findChildViewById(rootView, id);
            if (confettiView == null) break missingId;
            id = R.id.contentView;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) break missingId;
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) break missingId;
            id = R.id.glowView;
            View glowView = ViewBindings.findChildViewById(rootView, id);
            if (glowView == null) break missingId;
            id = R.id.iconView;
            View iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) break missingId;
            id = R.id.progressView;
            LottieAnimationView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) break missingId;
            id = R.id.ratioText;
            TextView ratioText = ViewBindings.findChildViewById(rootView, id);
            if (ratioText == null) break missingId;
            id = R.id.shadowView;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) break missingId;
            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            // Fifteen views go in; adLayout and clickableView are derived in the constructor, not
            // passed.
            return new RewardAdDialogBinding((ConstraintLayout) rootView, badgeView, buttonView, cardView, closeButton, confettiView, contentView, countText, glowView, iconView, overlayView, progressView, ratioText, shadowView, timeText, adContainer);
        }
        // Example: if countText is missing, the six lookups before it succeeded, id equals
        // R.id.countText, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
