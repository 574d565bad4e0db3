/*
 * Inflates the function_item layout, or wraps an existing view of it, and exposes its
 * ConstraintLayout root, an ImageView and a TextView. Both inflate overloads end in bind. bind
 * looks up icon, then name, and returns a complete binding or throws naming the first one not
 * found.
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

/** View binding for R.layout.function_item. */
public final class FunctionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView icon;
    @NonNull public final TextView name;

    public FunctionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the parent only provides layout parameters; adding
        // happens explicitly below and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.function_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FunctionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // icon is resolved first; if both children are missing, id still equals R.id.icon at
            // the break and icon is the one reported.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;
            // The cast requires the inflated root to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new FunctionItemBinding((ConstraintLayout) rootView, icon, name);
        }
        // Only the break path reaches this point, with id naming the absent view, and its resource
        // name becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
