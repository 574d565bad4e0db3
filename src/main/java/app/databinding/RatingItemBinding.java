/*
 * Binds the rating_item layout: inflate builds the view tree, and bind finds the amount text and
 * the check and lock icons under the root and keeps them with the root in final fields. If any of
 * the three IDs is absent, bind throws a NullPointerException carrying that ID's resource name.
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

/** View binding for R.layout.rating_item. */
public final class RatingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView amountText;
    @NonNull public final ImageView checkIcon;
    @NonNull public final ImageView lockIcon;

    public RatingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText, @NonNull ImageView checkIcon, @NonNull ImageView lockIcon) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.checkIcon = checkIcon;
        this.lockIcon = lockIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. The view is added by
        // addView instead, which needs a non-null parent.
        View root = inflater.inflate(R.layout.rating_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left with break at the first null lookup. Falling out of it leads
        // to the throw, while success returns from inside the block.
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.checkIcon;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) break missingId;
            id = R.id.lockIcon;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) break missingId;
            return new RatingItemBinding((ConstraintLayout) rootView, amountText, checkIcon, lockIcon);
        }
        // getResourceName turns the int ID into its full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
