/*
 * Inflates the fragment_wheel layout, or wraps a view built from it, and holds typed references to
 * ten children, among them a Switch, two ImageViews, a RecyclerView and a LottieAnimationView.
 * Both inflate overloads hand the root to bind. bind resolves the children in field order, and the
 * first one absent ends the chain with an exception naming it. Otherwise a binding with every
 * field set is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment_wheel. */
public final class FragmentWheelBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it already typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final Switch drawSwitch;
    @NonNull public final ImageView presenter;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView remainingText;
    @NonNull public final View startButton;
    @NonNull public final TextView timesText;
    @NonNull public final FrameLayout topLayout;
    @NonNull public final ImageView wheel;
    @NonNull public final LottieAnimationView wheelAnimation;

    /**
     * Arguments map to fields by position; pairs of the same type (two FrameLayouts, two
     * ImageViews, two TextViews) can be swapped without a compile error, so callers must keep this
     * order.
     */
    public FragmentWheelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull Switch drawSwitch, @NonNull ImageView presenter, @NonNull RecyclerView recyclerView, @NonNull TextView remainingText, @NonNull View startButton, @NonNull TextView timesText, @NonNull FrameLayout topLayout, @NonNull ImageView wheel, @NonNull LottieAnimationView wheelAnimation) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.drawSwitch = drawSwitch;
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.remainingText = remainingText;
        this.startButton = startButton;
        this.timesText = timesText;
        this.topLayout = topLayout;
        this.wheel = wheel;
        this.wheelAnimation = wheelAnimation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so layout parameters come from the parent, then attaches
        // explicitly; when attachToParent is true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWheelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup sets id first, so the value left at a break identifies the failure. For
            // example, if everything up to timesText resolves but topLayout does not, the message
            // names topLayout.
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.drawSwitch;
            // The found view is typed as Switch; a view of an incompatible class under this id
            // causes ClassCastException rather than the missing-id path.
            Switch drawSwitch = ViewBindings.findChildViewById(rootView, id);
            if (drawSwitch == null) break missingId;
            id = R.id.presenter;
            ImageView presenter = ViewBindings.findChildViewById(rootView, id);
            if (presenter == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.remainingText;
            TextView remainingText = ViewBindings.findChildViewById(rootView, id);
            if (remainingText == null) break missingId;
            id = R.id.startButton;
            View startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) break missingId;
            id = R.id.timesText;
            TextView timesText = ViewBindings.findChildViewById(rootView, id);
            if (timesText == null) break missingId;
            id = R.id.topLayout;
            FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) break missingId;
            id = R.id.wheel;
            ImageView wheel = ViewBindings.findChildViewById(rootView, id);
            if (wheel == null) break missingId;
            id = R.id.wheelAnimation;
            LottieAnimationView wheelAnimation = ViewBindings.findChildViewById(rootView, id);
            if (wheelAnimation == null) break missingId;
            // All ten children were found; the cast on the root requires a ConstraintLayout and
            // throws for any other type.
            return new FragmentWheelBinding((ConstraintLayout) rootView, adContainer, drawSwitch, presenter, recyclerView, remainingText, startButton, timesText, topLayout, wheel, wheelAnimation);
        }
        // Reached only through a break; the stored id is converted to its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
