/*
 * Binds the splash_ad layout. inflate builds the view tree from R.layout.splash_ad and passes its
 * root to bind. bind finds six required children by id and returns one object holding them
 * together with the ConstraintLayout root. A missing child ends the lookup with a
 * NullPointerException naming that id, so callers never receive a binding with a null field.
 */
package app.ads.databinding;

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
import app.widget.RollingTextView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.splash_ad. */
public final class SplashAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView countdownText;
    @NonNull public final View fadeView;
    @NonNull public final RollingTextView rewardPanel;
    @NonNull public final FrameLayout scaleLayer;
    @NonNull public final View skipButton;

    public SplashAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView countdownText, @NonNull View fadeView, @NonNull RollingTextView rewardPanel, @NonNull FrameLayout scaleLayer, @NonNull View skipButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.countdownText = countdownText;
        this.fadeView = fadeView;
        this.rewardPanel = rewardPanel;
        this.scaleLayer = scaleLayer;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied afterwards with addView, so when it is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.splash_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashAdBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so the code after the labeled block knows which view
        // was absent. Lookups run in field order and the first missing one is reported; for
        // example, if adContainer exists but countdownText does not, countdownText is named.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.fadeView;
            View fadeView = ViewBindings.findChildViewById(rootView, id);
            if (fadeView == null) break missingId;
            id = R.id.rewardPanel;
            // findChildViewById matches by id only, and its result is cast to RollingTextView on
            // assignment. A view of another type under this id therefore fails with
            // ClassCastException rather than the missing-view error.
            RollingTextView rewardPanel = ViewBindings.findChildViewById(rootView, id);
            if (rewardPanel == null) break missingId;
            id = R.id.scaleLayer;
            FrameLayout scaleLayer = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayer == null) break missingId;
            id = R.id.skipButton;
            View skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) break missingId;
            // The root is cast only after every child is found. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new SplashAdBinding((ConstraintLayout) rootView, adContainer, countdownText, fadeView, rewardPanel, scaleLayer, skipButton);
        }
        // id holds the last lookup attempted, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
