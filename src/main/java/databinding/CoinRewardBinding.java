/*
 * Gives typed access to the coin_reward layout: a ConstraintLayout root, an ad frame, a close
 * button, two text views and two image views. Both inflate overloads inflate the layout, may
 * attach it to a parent, and hand the root to bind. bind finds each of the six children by id and
 * throws if any is missing. Every public field of an instance is therefore non-null.
 */
package databinding;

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
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.coin_reward. */
public final class CoinRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final View closeButton;
    /**
     * coinCountView is a TextView, as is coinTotalText; closeButton is the only child kept as a
     * plain View.
     */
    @NonNull public final TextView coinCountView;
    @NonNull public final ImageView coinIcon;
    @NonNull public final TextView coinTotalText;
    @NonNull public final ImageView rotatingImage;

    public CoinRewardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull View closeButton, @NonNull TextView coinCountView, @NonNull ImageView coinIcon, @NonNull TextView coinTotalText, @NonNull ImageView rotatingImage) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.coinCountView = coinCountView;
        this.coinIcon = coinIcon;
        this.coinTotalText = coinTotalText;
        this.rotatingImage = rotatingImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoinRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoinRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the layout root, not the parent; the parent only
        // contributes LayoutParams unless attachToParent asks for addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.coin_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinRewardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the first absent view in field order is reported;
        // e.g. with adContainer, closeButton and coinCountView present but coinIcon missing, id
        // ends at coinIcon and coinTotalText and rotatingImage are not checked.
        int id;
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.coinCountView;
            TextView coinCountView = ViewBindings.findChildViewById(rootView, id);
            if (coinCountView == null) break missingId;
            id = R.id.coinIcon;
            ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) break missingId;
            id = R.id.coinTotalText;
            TextView coinTotalText = ViewBindings.findChildViewById(rootView, id);
            if (coinTotalText == null) break missingId;
            id = R.id.rotatingImage;
            ImageView rotatingImage = ViewBindings.findChildViewById(rootView, id);
            if (rotatingImage == null) break missingId;
            // Built only after all six lookups succeed; the root must be a ConstraintLayout or the
            // cast throws.
            return new CoinRewardBinding((ConstraintLayout) rootView, adContainer, closeButton, coinCountView, coinIcon, coinTotalText, rotatingImage);
        }
        // Turns the failing id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
