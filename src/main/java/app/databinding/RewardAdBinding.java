/*
 * Binds the reward_ad layout: inflate creates the view tree from the resource, optionally adds it
 * to a parent, and passes it to bind. bind resolves seven children by ID into final public fields,
 * three of them FrameLayouts and one a TextView, and keeps the root for getRoot. A missing child
 * stops bind with a NullPointerException naming the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_ad. */
public final class RewardAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adCardView;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView amountText;
    @NonNull public final View claimButton;
    @NonNull public final View fadeView;
    @NonNull public final FrameLayout scaleLayer;
    @NonNull public final View showDetailButton;

    public RewardAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adCardView, @NonNull FrameLayout adContainer, @NonNull TextView amountText, @NonNull View claimButton, @NonNull View fadeView, @NonNull FrameLayout scaleLayer, @NonNull View showDetailButton) {
        this.rootView = rootView;
        this.adCardView = adCardView;
        this.adContainer = adContainer;
        this.amountText = amountText;
        this.claimButton = claimButton;
        this.fadeView = fadeView;
        this.scaleLayer = scaleLayer;
        this.showDetailButton = showDetailButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, not a fresh lookup.
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the result is detached, and the caller must add
     * getRoot() to a container or dialog itself.
     */
    @NonNull
    public static RewardAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardAdBinding bind(@NonNull View rootView) {
        int id;
        // The declared type at each lookup decides the cast. A view under adCardView, adContainer
        // or scaleLayer that is not a FrameLayout throws ClassCastException rather than breaking
        // out.
        missingId: {
            id = R.id.adCardView;
            FrameLayout adCardView = ViewBindings.findChildViewById(rootView, id);
            if (adCardView == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.claimButton;
            View claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) break missingId;
            id = R.id.fadeView;
            View fadeView = ViewBindings.findChildViewById(rootView, id);
            if (fadeView == null) break missingId;
            id = R.id.scaleLayer;
            FrameLayout scaleLayer = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayer == null) break missingId;
            id = R.id.showDetailButton;
            View showDetailButton = ViewBindings.findChildViewById(rootView, id);
            if (showDetailButton == null) break missingId;
            // Only reached when every lookup returned non-null, so each field is non-null as its
            // annotation says.
            return new RewardAdBinding((ConstraintLayout) rootView, adCardView, adContainer, amountText, claimButton, fadeView, scaleLayer, showDetailButton);
        }
        // id is the ID of the lookup that broke the block, turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
