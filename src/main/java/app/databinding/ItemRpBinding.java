/*
 * Binds the item_rp layout's action icon, image, message image, message text and name text to
 * typed fields. Inflation by either overload ends in bind. bind requires the five ids to be
 * present under the root in the listed order, then wraps them with the ConstraintLayout root. A
 * root lacking any of them causes an exception naming the first gap, so no field of a returned
 * binding is null.
 */
package app.databinding;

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

/** View binding for R.layout.item_rp. */
public final class ItemRpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView actionIcon;
    /**
     * imageView is a field name here, one of three ImageView fields alongside actionIcon and
     * messageImage.
     */
    @NonNull public final ImageView imageView;
    @NonNull public final ImageView messageImage;
    @NonNull public final TextView messageText;
    /**
     * name is the TextView field found under R.id.name.
     */
    @NonNull public final TextView name;

    public ItemRpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon, @NonNull ImageView imageView, @NonNull ImageView messageImage, @NonNull TextView messageText, @NonNull TextView name) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;
        this.imageView = imageView;
        this.messageImage = messageImage;
        this.messageText = messageText;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without a parent and is not attached, so it has no container-derived
     * layout params until added somewhere.
     */
    @NonNull
    public static ItemRpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, as addView is invoked on it; otherwise
     * the parent only informs layout params.
     */
    @NonNull
    public static ItemRpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRpBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress so that, after a break, the exception reports the right
        // view. For a root whose messageImage is absent, actionIcon and imageView are found, the
        // third check breaks, and messageText and name are not searched.
        missingId: {
            id = R.id.actionIcon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) break missingId;
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = R.id.messageImage;
            ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
            if (messageImage == null) break missingId;
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;
            // Casting the root to ConstraintLayout throws if the layout's top view is of another
            // type.
            return new ItemRpBinding((ConstraintLayout) rootView, actionIcon, imageView, messageImage, messageText, name);
        }
        // Resolves the failing id to its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
