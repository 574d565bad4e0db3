/*
 * Binds the reward popup dialog layout to typed references for its twelve required child views:
 * four TextViews, one FrameLayout, a SparkleView and six plain Views. bind looks up the twelve
 * children in a fixed order and throws on the first one missing. A successful run passes them to
 * the constructor, which also exposes clickTarget a second time as adButton. Both inflate
 * overloads inflate the layout and finish in bind.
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
import app.widget.SparkleView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog_reward_popup. */
public final class DialogRewardPopupBinding implements ViewBinding {
    /**
     * Top view, obtained in bind by casting the given view to ConstraintLayout, and returned by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View bounceAnimator;
    @NonNull public final TextView cardRewardCoin;
    @NonNull public final View clickTarget;
    @NonNull public final View coinIcon;
    @NonNull public final TextView counterText;
    @NonNull public final TextView greetingText;
    @NonNull public final View hintView;
    @NonNull public final View iconView;
    @NonNull public final FrameLayout layout;
    @NonNull public final View progressRow;
    @NonNull public final TextView rewardAmount;
    /**
     * Declared with its own class so its methods are reachable without a cast. The generic result
     * of findChildViewById is assigned to this type, so a view of another class under that ID
     * fails with a ClassCastException in bind.
     */
    @NonNull public final SparkleView sparkleView;
    /** The click target under the name the ad callbacks use. */
    @NonNull public final View adButton;

    /**
     * Thirteen parameters fill thirteen fields, while adButton is derived rather than passed. Code
     * that constructs the binding directly therefore needs no extra argument for it.
     */
    public DialogRewardPopupBinding(@NonNull ConstraintLayout rootView, @NonNull View bounceAnimator, @NonNull TextView cardRewardCoin, @NonNull View clickTarget, @NonNull View coinIcon, @NonNull TextView counterText, @NonNull TextView greetingText, @NonNull View hintView, @NonNull View iconView, @NonNull FrameLayout layout, @NonNull View progressRow, @NonNull TextView rewardAmount, @NonNull SparkleView sparkleView) {
        this.rootView = rootView;
        this.bounceAnimator = bounceAnimator;
        this.cardRewardCoin = cardRewardCoin;
        this.clickTarget = clickTarget;
        // Same object as clickTarget, so a listener or visibility change made through adButton
        // also applies to clickTarget, and the reverse.
        this.adButton = clickTarget;
        this.coinIcon = coinIcon;
        this.counterText = counterText;
        this.greetingText = greetingText;
        this.hintView = hintView;
        this.iconView = iconView;
        this.layout = layout;
        this.progressRow = progressRow;
        this.rewardAmount = rewardAmount;
        this.sparkleView = sparkleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lets the inflater derive the root's layout params. Attaching is done
     * afterwards by addView, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static DialogRewardPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_reward_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRewardPopupBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID first. If, say, the first four views exist but counterText
        // does not, the break leaves id at R.id.counterText and the seven later lookups never run.
        missingId: {
            id = R.id.bounceAnimator;
            View bounceAnimator = ViewBindings.findChildViewById(rootView, id);
            if (bounceAnimator == null) break missingId;
            id = R.id.cardRewardCoin;
            TextView cardRewardCoin = ViewBindings.findChildViewById(rootView, id);
            if (cardRewardCoin == null) break missingId;
            id = R.id.clickTarget;
            View clickTarget = ViewBindings.findChildViewById(rootView, id);
            if (clickTarget == null) break missingId;
            id = R.id.coinIcon;
            View coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) break missingId;
            id = R.id.counterText;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) break missingId;
            id = R.id.greetingText;
            TextView greetingText = ViewBindings.findChildViewById(rootView, id);
            if (greetingText == null) break missingId;
            id = R.id.hintView;
            View hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) break missingId;
            id = R.id.iconView;
            View iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.progressRow;
            View progressRow = ViewBindings.findChildViewById(rootView, id);
            if (progressRow == null) break missingId;
            id = R.id.rewardAmount;
            TextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
            if (rewardAmount == null) break missingId;
            id = R.id.sparkleView;
            SparkleView sparkleView = ViewBindings.findChildViewById(rootView, id);
            if (sparkleView == null) break missingId;
            // Reached only when all twelve views were found. The argument order must match the
            // constructor's parameters, because several of them share the type View and a swap
            // would still compile.
            return new DialogRewardPopupBinding((ConstraintLayout) rootView, bounceAnimator, cardRewardCoin, clickTarget, coinIcon, counterText, greetingText, hintView, iconView, layout, progressRow, rewardAmount, sparkleView);
        }
        // Gives the package:type/entry name of the first missing view for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
