/*
 * Wraps the map page layout: a ConstraintLayout root holding eight required views, from the inner
 * container and title down to the request button. inflate builds the view tree and hands it to
 * bind. bind resolves every view by id, so a layout that lacks one of them fails right away, not
 * later on first use.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.map_activity. */
public final class MapBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is a different view from the container field, which is a
     * ConstraintLayout found inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView closeButton;
    @NonNull public final LinearLayout infoView;
    @NonNull public final TextView nameText;
    @NonNull public final TextView addressText;
    @NonNull public final TextView distanceText;
    @NonNull public final Button requestButton;

    public MapBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull TextView titleText, @NonNull ImageView closeButton, @NonNull LinearLayout infoView, @NonNull TextView nameText, @NonNull TextView addressText, @NonNull TextView distanceText, @NonNull Button requestButton) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.infoView = infoView;
        this.nameText = nameText;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.requestButton = requestButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes from the XML have no parent to be
        // resolved against, and the view is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach as false keeps the returned view as the layout's root, which the cast in
        // bind needs. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.map_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so leaving the block at any check carries that id
        // out. The order below decides which id is reported when several are missing.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.infoView;
            LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) break missingId;
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missingId;
            id = R.id.addressText;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) break missingId;
            id = R.id.distanceText;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) break missingId;
            id = R.id.requestButton;
            // findChildViewById is generic, so a view that has this id but is not a Button fails
            // with ClassCastException here rather than being reported as missing.
            Button requestButton = ViewBindings.findChildViewById(rootView, id);
            if (requestButton == null) break missingId;
            return new MapBinding((ConstraintLayout) rootView, container, titleText, closeButton, infoView, nameText, addressText, distanceText, requestButton);
        }
        // getResourceName turns the numeric id into its readable package:id/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
