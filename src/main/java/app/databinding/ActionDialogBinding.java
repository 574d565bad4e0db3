/*
 * Binds the action_dialog layout. inflate builds the view tree from R.layout.action_dialog and
 * passes the root to bind. bind finds cancelButton and confirmButton under the root and wraps them
 * with the ConstraintLayout root. The buttons are typed as plain View, so any kind of view can
 * carry those ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.action_dialog. */
public final class ActionDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View cancelButton;
    @NonNull public final View confirmButton;

    public ActionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton, @NonNull View confirmButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent-less overload: nothing is attached and the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens by hand below, and it needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.action_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. If both
        // views are missing, cancelButton is reported.
        missingId: {
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            // The root is cast last, and a non-ConstraintLayout root throws ClassCastException.
            return new ActionDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton);
        }
        // Expands the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
