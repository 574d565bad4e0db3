/*
 * Holds typed references to the thirteen views of the promo layout, including two
 * LottieAnimationView instances from the Lottie library, several FrameLayout layers, the countdown
 * and price text, and a set of plain Views. Both inflate overloads build the tree and pass its
 * root to bind. bind checks thirteen ids in field order and returns a binding only if every one is
 * found under the root. The first id not found is reported by name in a NullPointerException, and
 * nothing after it is searched.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.promo. */
public final class PromoBinding implements ViewBinding {
    /**
     * The ConstraintLayout root returned by getRoot; it is distinct from the rootLayout field,
     * which is a FrameLayout child found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bounceAnimator and isIdle are LottieAnimationView fields, so Lottie playback calls can be
     * made on them directly.
     */
    @NonNull public final LottieAnimationView bounceAnimator;
    @NonNull public final FrameLayout bounceLayer;
    @NonNull public final View closeButton;
    @NonNull public final TextView countdownText;
    @NonNull public final View glowView;
    @NonNull public final View introView;
    /**
     * isIdle holds a LottieAnimationView found under R.id.isIdle, not a boolean.
     */
    @NonNull public final LottieAnimationView isIdle;
    @NonNull public final TextView priceText;
    @NonNull public final FrameLayout pulseLayer;
    @NonNull public final FrameLayout rootLayout;
    /**
     * scaleX and scaleY are child views found by id, separate from the scaleX and scaleY
     * properties that every View, including the root, has.
     */
    @NonNull public final View scaleX;
    @NonNull public final View scaleY;
    @NonNull public final View shineView;

    public PromoBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView bounceAnimator, @NonNull FrameLayout bounceLayer, @NonNull View closeButton, @NonNull TextView countdownText, @NonNull View glowView, @NonNull View introView, @NonNull LottieAnimationView isIdle, @NonNull TextView priceText, @NonNull FrameLayout pulseLayer, @NonNull FrameLayout rootLayout, @NonNull View scaleX, @NonNull View scaleY, @NonNull View shineView) {
        this.rootView = rootView;
        this.bounceAnimator = bounceAnimator;
        this.bounceLayer = bounceLayer;
        this.closeButton = closeButton;
        this.countdownText = countdownText;
        this.glowView = glowView;
        this.introView = introView;
        this.isIdle = isIdle;
        this.priceText = priceText;
        this.pulseLayer = pulseLayer;
        this.rootLayout = rootLayout;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.shineView = shineView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is supplied, so the inflated root is neither attached nor given container-specific
     * layout params.
     */
    @NonNull
    public static PromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true requires a non-null parent, since addView is called on it
     * directly after inflation.
     */
    @NonNull
    public static PromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoBinding bind(@NonNull View rootView) {
        int id;
        // The thirteen lookups run in field order. For example, if pulseLayer is absent, the first
        // eight views are found, the ninth check breaks with id set to R.id.pulseLayer, and
        // rootLayout, scaleX, scaleY and shineView are not searched.
        missingId: {
            id = R.id.bounceAnimator;
            LottieAnimationView bounceAnimator = ViewBindings.findChildViewById(rootView, id);
            if (bounceAnimator == null) break missingId;
            id = R.id.bounceLayer;
            FrameLayout bounceLayer = ViewBindings.findChildViewById(rootView, id);
            if (bounceLayer == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.glowView;
            View glowView = ViewBindings.findChildViewById(rootView, id);
            if (glowView == null) break missingId;
            id = R.id.introView;
            View introView = ViewBindings.findChildViewById(rootView, id);
            if (introView == null) break missingId;
            id = R.id.isIdle;
            // The found view is assigned to a LottieAnimationView variable, so the id must belong
            // to that type in the layout.
            LottieAnimationView isIdle = ViewBindings.findChildViewById(rootView, id);
            if (isIdle == null) break missingId;
            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            id = R.id.pulseLayer;
            FrameLayout pulseLayer = ViewBindings.findChildViewById(rootView, id);
            if (pulseLayer == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.scaleX;
            View scaleX = ViewBindings.findChildViewById(rootView, id);
            if (scaleX == null) break missingId;
            id = R.id.scaleY;
            View scaleY = ViewBindings.findChildViewById(rootView, id);
            if (scaleY == null) break missingId;
            id = R.id.shineView;
            View shineView = ViewBindings.findChildViewById(rootView, id);
            if (shineView == null) break missingId;
            // The constructor receives the views in the same order as the fields. The cast throws
            // if the root is not a ConstraintLayout.
            return new PromoBinding((ConstraintLayout) rootView, bounceAnimator, bounceLayer, closeButton, countdownText, glowView, introView, isIdle, priceText, pulseLayer, rootLayout, scaleX, scaleY, shineView);
        }
        // Maps the failing int id to its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
