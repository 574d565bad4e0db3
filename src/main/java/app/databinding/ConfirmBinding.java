/*
 * Binds the confirm dialog layout: a title, a message, and cancel and confirm buttons typed as
 * TextView, plus a close button typed as View. bind finds the five children in field order and
 * returns a binding only when all of them exist. The inflate overloads inflate the layout and pass
 * its root to bind.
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

/** View binding for R.layout.confirm. */
public final class ConfirmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The cancel and confirm buttons are TextView, so their labels can be set through the binding
     * without a cast.
     */
    @NonNull public final TextView cancelButton;
    @NonNull public final View closeButton;
    @NonNull public final TextView confirmButton;
    @NonNull public final TextView messageView;
    @NonNull public final TextView titleView;

    /**
     * Stores the views as given, and the annotations are not enforced at runtime. A binding built
     * here rather than by bind may therefore hold nulls.
     */
    public ConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton, @NonNull View closeButton, @NonNull TextView confirmButton, @NonNull TextView messageView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent, the inflater only derives the root's layout params from it. Attaching happens
     * in addView afterwards, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so the break path knows which view was absent. For
        // example, a layout missing messageView leaves id at R.id.messageView, and titleView is
        // never searched.
        missingId: {
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            return new ConfirmBinding((ConstraintLayout) rootView, cancelButton, closeButton, confirmButton, messageView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
