/*
 * Holds typed references to the views of the fragment_ad layout: the ad container, countdown and
 * title text, close and action views, enter layer and rotating icon. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up the seven child ids one after another and
 * either returns a binding holding them or throws, naming the first id it could not find. The
 * object keeps nothing besides these final references, so it is only as current as the view tree
 * it was bound to.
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
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment_ad. */
public final class FragmentAdBinding implements ViewBinding {
    /**
     * The layout's root, cast to ConstraintLayout in bind; getRoot returns it so callers can place
     * the whole tree on screen.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View actionView;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final View closeButton;
    @NonNull public final TextView countdownText;
    @NonNull public final FrameLayout enterLayer;
    @NonNull public final ImageView rotatingIcon;
    @NonNull public final TextView titleText;

    public FragmentAdBinding(@NonNull ConstraintLayout rootView, @NonNull View actionView, @NonNull FrameLayout adContainer, @NonNull View closeButton, @NonNull TextView countdownText, @NonNull FrameLayout enterLayer, @NonNull ImageView rotatingIcon, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.countdownText = countdownText;
        this.enterLayer = enterLayer;
        this.rotatingIcon = rotatingIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params derived
     * from a container.
     */
    @NonNull
    public static FragmentAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only so layout params are resolved against it; attaching is
     * a separate addView step. Passing attachToParent as true with a null parent fails at addView.
     */
    @NonNull
    public static FragmentAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup, so when a break leaves the block it still holds the
        // id that was not found. For example, if closeButton is absent, actionView and adContainer
        // have already matched, the block exits at the third check, and the message names
        // closeButton without testing the remaining four.
        missingId: {
            id = R.id.actionView;
            View actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.enterLayer;
            FrameLayout enterLayer = ViewBindings.findChildViewById(rootView, id);
            if (enterLayer == null) break missingId;
            id = R.id.rotatingIcon;
            ImageView rotatingIcon = ViewBindings.findChildViewById(rootView, id);
            if (rotatingIcon == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // Reached only when all seven lookups succeeded; the cast still throws
            // ClassCastException if the given root is not a ConstraintLayout.
            return new FragmentAdBinding((ConstraintLayout) rootView, actionView, adContainer, closeButton, countdownText, enterLayer, rotatingIcon, titleText);
        }
        // Converts the numeric id into its resource name, in the form package:id/entry, so the
        // exception text shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
