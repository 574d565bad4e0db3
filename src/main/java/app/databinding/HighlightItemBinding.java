/*
 * Bundles the address, distance and title text views of the highlight_item layout behind one
 * object, built either by inflating the layout or by binding an existing root. Both inflate
 * overloads end in bind, which requires all three ids under the root and otherwise throws. As a
 * result, a returned binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.highlight_item. */
public final class HighlightItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView addressText;
    @NonNull public final TextView distanceText;
    @NonNull public final TextView titleText;

    public HighlightItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressText, @NonNull TextView distanceText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Used when no container is known; the root comes back detached and without layout params
     * taken from a parent.
     */
    @NonNull
    public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes layout params during inflation, and addView attaches the root
     * afterwards. Passing attachToParent as true therefore needs a non-null parent.
     */
    @NonNull
    public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.highlight_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HighlightItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first absent id. If distanceText is missing,
        // id is left as R.id.distanceText for the message below, and titleText is never checked.
        missingId: {
            id = R.id.addressText;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) break missingId;
            id = R.id.distanceText;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // The root must itself be a ConstraintLayout, or this cast throws even though every
            // text view was found.
            return new HighlightItemBinding((ConstraintLayout) rootView, addressText, distanceText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
