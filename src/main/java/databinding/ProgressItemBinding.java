/*
 * Binds one row of R.layout.progress_item: a marker view plus a rate text and a title text, all
 * under a ConstraintLayout root. bind resolves the three IDs in order and aborts at the first one
 * that is missing, so a returned binding has every field set.
 */
package databinding;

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

/** View binding for R.layout.progress_item. */
public final class ProgressItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any widget carrying this ID satisfies the lookup.
     */
    @NonNull public final View marker;
    @NonNull public final TextView rateText;
    @NonNull public final TextView titleText;

    public ProgressItemBinding(@NonNull ConstraintLayout rootView, @NonNull View marker, @NonNull TextView rateText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.marker = marker;
        this.rateText = rateText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the view is added to parent only by the addView below. A null
        // parent is allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.progress_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressItemBinding bind(@NonNull View rootView) {
        int id;
        // Order is marker, rateText, titleText. If marker and rateText both exist but titleText
        // does not, id ends as R.id.titleText and that is the name in the exception.
        missingId: {
            id = R.id.marker;
            View marker = ViewBindings.findChildViewById(rootView, id);
            if (marker == null) break missingId;
            id = R.id.rateText;
            // The assignment casts to TextView, so a non-TextView with this ID throws
            // ClassCastException instead of breaking out.
            TextView rateText = ViewBindings.findChildViewById(rootView, id);
            if (rateText == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            return new ProgressItemBinding((ConstraintLayout) rootView, marker, rateText, titleText);
        }
        // Only the first missing view is reported; later IDs are not checked once one fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
