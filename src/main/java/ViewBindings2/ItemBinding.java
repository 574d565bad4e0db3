/*
 * Binds R.layout.gchat_item, one list row. bind finds the container, icon, name and last-message
 * views under the root and keeps them, with the ConstraintLayout root, in final public fields.
 * Both inflate overloads only create the row and hand it to bind, so a caller that already holds
 * the row view can call bind directly and get the same checks.
 */
package ViewBindings2;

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

/** View binding for R.layout.gchat_item. */
public final class ItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * container is typed as plain View, so the layout may use any view class at this id.
     */
    @NonNull public final View container;
    @NonNull public final ImageView icon;
    @NonNull public final TextView name;
    @NonNull public final TextView lastMessage;

    public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull View container, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView lastMessage) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.name = name;
        this.lastMessage = lastMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the row's own root, which bind
        // expects; the parent still supplies layout params, and addView attaches the row when
        // asked.
        View root = inflater.inflate(R.layout.gchat_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order and id keeps the one in progress, so the exception names
        // the first missing view. With container and icon present but name absent, getResourceName
        // yields the package followed by id/name.
        missingId: {
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;
            id = R.id.lastMessage;
            TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
            if (lastMessage == null) break missingId;
            // The cast fails with ClassCastException if the root is not a ConstraintLayout.
            return new ItemBinding((ConstraintLayout) rootView, container, icon, name, lastMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
