/*
 * Binds the cancel dialog layout to typed references for its cancel button, close button and
 * description text. bind produces all three after finding each child by ID. The inflate overloads
 * inflate the layout and hand its root to bind.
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

/** View binding for R.layout.cancel_dialog. */
public final class CancelDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View cancelButton;
    @NonNull public final View closeButton;
    @NonNull public final TextView descriptionText;

    /**
     * Stores the views without checks; bind is the path that ensures none of them is null.
     */
    public CancelDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton, @NonNull View closeButton, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent only supplies layout params to the inflated root. Attaching is done by the
     * separate addView call, which requires the parent when attachToParent is true.
     */
    @NonNull
    public static CancelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cancel_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CancelDialogBinding bind(@NonNull View rootView) {
        int id;
        // The cancel and close buttons are looked up under IDs whose resource names differ from
        // the field names. Renaming a field therefore does not change which view it binds.
        missingId: {
            id = R.id.Bc252Bc7ccc;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.Bcccc2Bc11;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            return new CancelDialogBinding((ConstraintLayout) rootView, cancelButton, closeButton, descriptionText);
        }
        // id still holds the ID of the first child not found, so the message names exactly that
        // view. For example, it names descriptionText when both buttons exist but the text does
        // not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
