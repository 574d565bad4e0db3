/*
 * Binds the check-in dialog layout to its cancel and confirm buttons, both typed as plain View.
 * bind finds the two buttons in order, cancel first, and builds the binding only if both exist.
 * Both inflate overloads hand their inflated root to bind.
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

/** View binding for R.layout.dialog_check_in. */
public final class DialogCheckInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View btnCancel;
    @NonNull public final View btnConfirm;

    public DialogCheckInBinding(@NonNull ConstraintLayout rootView, @NonNull View btnCancel, @NonNull View btnConfirm) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater build the root's layout params from it without
     * attaching. addView then attaches the root when asked, which needs a non-null parent.
     */
    @NonNull
    public static DialogCheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckInBinding bind(@NonNull View rootView) {
        int id;
        // btnCancel is searched first, so if both buttons are absent the exception names btnCancel
        // and btnConfirm is never looked up.
        missingId: {
            id = R.id.btnCancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) break missingId;
            id = R.id.btnConfirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) break missingId;
            return new DialogCheckInBinding((ConstraintLayout) rootView, btnCancel, btnConfirm);
        }
        // Converts the ID to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
