/*
 * Inflates the flop_state layout, or wraps an existing view of it, and keeps its ConstraintLayout
 * root with one ImageView and two TextViews. Both inflate overloads end in bind, which searches
 * for image, timeView and titleView in that order. It throws on the first child that is absent,
 * otherwise it returns the filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.flop_state. */
public final class FlopState implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView image;
    @NonNull public final TextView timeView;
    @NonNull public final TextView titleView;

    /**
     * timeView and titleView are both TextView, so a direct caller must keep the argument order or
     * the two fields end up swapped without any compile error.
     */
    public FlopState(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView timeView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.image = image;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlopState inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlopState inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters with attach off; the view is attached
        // below, so attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.flop_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlopState bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step records the id before searching; when both text views are missing, the
            // exception names timeView, since that lookup fails first.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.timeView;
            TextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            // The cast requires the root element of the layout to be a ConstraintLayout.
            return new FlopState((ConstraintLayout) rootView, image, timeView, titleView);
        }
        // Reached only after a break, when id holds the first missing view's id; the exception
        // message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
