/*
 * Binds the message_item layout: action view, address, close button, distance, hint and title. The
 * class is named MessageItem but implements ViewBinding the same way as the other binding classes
 * here. inflate passes the new root to bind, which resolves all six ids below the root in order
 * and throws on the first one absent. A returned instance therefore has six non-null view fields
 * plus the ConstraintLayout root.
 */
package app.databinding;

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

/** View binding for R.layout.message_item. */
public final class MessageItem implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * actionView and closeButton are plain Views; the four text fields are TextViews.
     */
    @NonNull public final View actionView;
    @NonNull public final TextView addressView;
    @NonNull public final View closeButton;
    @NonNull public final TextView distanceView;
    @NonNull public final TextView hintView;
    @NonNull public final TextView titleView;

    public MessageItem(@NonNull ConstraintLayout rootView, @NonNull View actionView, @NonNull TextView addressView, @NonNull View closeButton, @NonNull TextView distanceView, @NonNull TextView hintView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.addressView = addressView;
        this.closeButton = closeButton;
        this.distanceView = distanceView;
        this.hintView = hintView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent; the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static MessageItem inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent for addView. The parent is otherwise used only
     * for layout params during inflation.
     */
    @NonNull
    public static MessageItem inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageItem bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the failure path knows which view was absent. If
        // distanceView is the first one missing, actionView, addressView and closeButton have
        // matched, and the message names distanceView without checking hintView or titleView.
        missingId: {
            id = R.id.actionView;
            View actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) break missingId;
            id = R.id.addressView;
            TextView addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.distanceView;
            TextView distanceView = ViewBindings.findChildViewById(rootView, id);
            if (distanceView == null) break missingId;
            id = R.id.hintView;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            // The cast requires the layout root to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new MessageItem((ConstraintLayout) rootView, actionView, addressView, closeButton, distanceView, hintView, titleView);
        }
        // Resource name lookup for the failing id, giving text such as package:id/hintView instead
        // of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
