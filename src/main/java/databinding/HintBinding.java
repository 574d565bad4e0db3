/*
 * Inflates the hint layout, or wraps an existing view of it, and holds its ConstraintLayout root
 * and three TextView children. Both inflate overloads end in bind. bind looks up contentView,
 * hintText and titleView in that order. It throws naming the first one absent, or returns the
 * binding with all three set.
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

/** View binding for R.layout.hint. */
public final class HintBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView contentView;
    @NonNull public final TextView hintText;
    @NonNull public final TextView titleView;

    /**
     * All three children are TextView, so positional order is the only thing tying each argument
     * to its field; reordering compiles and silently mislabels the views.
     */
    public HintBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentView, @NonNull TextView hintText, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.hintText = hintText;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attach stays off; the view is then added
        // explicitly, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HintBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides the reported failure; with hintText and titleView both missing,
            // the message names hintText because it is checked before titleView.
            id = R.id.contentView;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) break missingId;
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            // Casting the root assumes the layout's top element is a ConstraintLayout and throws
            // ClassCastException for any other root type.
            return new HintBinding((ConstraintLayout) rootView, contentView, hintText, titleView);
        }
        // id holds the value of the lookup that returned null; it is converted to its resource
        // name so the exception identifies that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
