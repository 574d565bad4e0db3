/*
 * Binds the reward_ad_dialog3 layout, whose nine looked-up children include a Lottie animation
 * view, two FrameLayouts, two text views and an image. inflate builds the tree and hands its root
 * to bind. bind fetches each child by ID in field order, stops at the first one not found, and
 * either builds the binding or throws a NullPointerException carrying that ID's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_ad_dialog3. */
public final class RewardAdDialog3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as LottieAnimationView, so bind needs that Lottie class at this ID in the layout.
     */
    @NonNull public final LottieAnimationView bounceAnimator;
    @NonNull public final View closeButton;
    @NonNull public final TextView countdownText;
    @NonNull public final ImageView handIcon;
    @NonNull public final TextView priceText;
    /**
     * rootLayout is a child found by ID, distinct from rootView, the top-level ConstraintLayout
     * that getRoot returns.
     */
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final FrameLayout waveLayer;
    @NonNull public final View waveLeft;
    @NonNull public final View waveRight;

    public RewardAdDialog3Binding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView bounceAnimator, @NonNull View closeButton, @NonNull TextView countdownText, @NonNull ImageView handIcon, @NonNull TextView priceText, @NonNull FrameLayout rootLayout, @NonNull FrameLayout waveLayer, @NonNull View waveLeft, @NonNull View waveRight) {
        this.rootView = rootView;
        this.bounceAnimator = bounceAnimator;
        this.closeButton = closeButton;
        this.countdownText = countdownText;
        this.handIcon = handIcon;
        this.priceText = priceText;
        this.rootLayout = rootLayout;
        this.waveLayer = waveLayer;
        this.waveLeft = waveLeft;
        this.waveRight = waveRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardAdDialog3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardAdDialog3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false keeps the parent's layout params on the
        // root. When attachToParent is true, addView then attaches it, and a null parent would
        // throw there.
        View root = inflater.inflate(R.layout.reward_ad_dialog3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardAdDialog3Binding bind(@NonNull View rootView) {
        int id;
        // Nine lookups: the first null jumps past the return to the throw, so later IDs are never
        // checked once one is missing.
        missingId: {
            id = R.id.bounceAnimator;
            LottieAnimationView bounceAnimator = ViewBindings.findChildViewById(rootView, id);
            if (bounceAnimator == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.handIcon;
            ImageView handIcon = ViewBindings.findChildViewById(rootView, id);
            if (handIcon == null) break missingId;
            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.waveLayer;
            FrameLayout waveLayer = ViewBindings.findChildViewById(rootView, id);
            if (waveLayer == null) break missingId;
            id = R.id.waveLeft;
            View waveLeft = ViewBindings.findChildViewById(rootView, id);
            if (waveLeft == null) break missingId;
            id = R.id.waveRight;
            View waveRight = ViewBindings.findChildViewById(rootView, id);
            if (waveRight == null) break missingId;
            // All nine views are passed in lookup order, matching the constructor's parameter
            // order.
            return new RewardAdDialog3Binding((ConstraintLayout) rootView, bounceAnimator, closeButton, countdownText, handIcon, priceText, rootLayout, waveLayer, waveLeft, waveRight);
        }
        // Example: if waveLeft is absent, id was last set to R.id.waveLeft, so the message ends
        // with that entry's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
