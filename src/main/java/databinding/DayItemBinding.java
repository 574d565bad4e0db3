/*
 * Wraps the day_item layout, exposing its dayView and its labelView text once both are found under
 * the root. inflate creates the tree and delegates to bind, which also works on a view inflated
 * elsewhere. A missing id stops construction with a NullPointerException carrying that id's
 * resource name.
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

/** View binding for R.layout.day_item. */
public final class DayItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View dayView;
    @NonNull public final TextView labelView;

    public DayItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dayView, @NonNull TextView labelView) {
        this.rootView = rootView;
        this.dayView = dayView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DayItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.day_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DayItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run dayView then labelView; whichever is absent first is left in id for the
        // error message.
        missingId: {
            id = R.id.dayView;
            View dayView = ViewBindings.findChildViewById(rootView, id);
            if (dayView == null) break missingId;
            id = R.id.labelView;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) break missingId;
            return new DayItemBinding((ConstraintLayout) rootView, dayView, labelView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
