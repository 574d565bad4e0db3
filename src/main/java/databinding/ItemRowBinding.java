/*
 * Holds typed references to the views of the item_row layout: inflate builds the view tree and
 * passes its root to bind, which looks up four child views by id and fails with a
 * NullPointerException naming the first one it cannot find. Once built, the binding only hands out
 * the stored references, and getRoot returns the ConstraintLayout the lookups started from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.item_row. */
public final class ItemRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView distanceText;
    @NonNull public final TextView durationText;
    @NonNull public final FrameLayout itemContainer;
    @NonNull public final TextView titleText;

    public ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView distanceText, @NonNull TextView durationText, @NonNull FrameLayout itemContainer, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.distanceText = distanceText;
        this.durationText = durationText;
        this.itemContainer = itemContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from it; attaching is
        // left to the addView below, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so a break out of this block lets the
        // code after it report exactly which view was missing; lookups run in field order, so with
        // durationText and titleText both absent the message names durationText.
        missingId: {
            id = R.id.distanceText;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) break missingId;
            id = R.id.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) break missingId;
            id = R.id.itemContainer;
            FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // The cast comes last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all four children are found.
            return new ItemRowBinding((ConstraintLayout) rootView, distanceText, durationText, itemContainer, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
