/*
 * Inflates the feature_item layout, or wraps a view already built from it, and exposes its
 * ConstraintLayout root, one ImageView and one TextView. Both inflate paths go through bind, which
 * resolves the two children in turn. It returns a complete binding or throws naming the first one
 * absent.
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

/** View binding for R.layout.feature_item. */
public final class FeatureItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView iconView;
    @NonNull public final TextView titleView;

    public FeatureItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the parent is used only for layout parameters;
        // the view is added by hand afterwards, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.feature_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // iconView is checked first, so if both children are absent the exception names
            // iconView, because id still holds its value at the break.
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            // Casting the root assumes the layout's top element is a ConstraintLayout; any other
            // root type fails here with ClassCastException.
            return new FeatureItemBinding((ConstraintLayout) rootView, iconView, titleView);
        }
        // Reached only through a break, when id holds the id that was not found; it is turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
