/*
 * Gives typed access to the countdown_dialog layout: a ConstraintLayout root, a countdown text
 * view and two button views, dismissButton and closeButton. Instances are made only through bind,
 * directly or via an inflate overload that inflates the layout and may attach it to a parent. bind
 * requires all three children and throws on the first one missing.
 */
package databinding;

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

/** View binding for R.layout.countdown_dialog. */
public final class CountdownDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView countdownText;
    /**
     * dismissButton and closeButton are separate views looked up by different ids, both held as
     * plain View.
     */
    @NonNull public final View dismissButton;
    @NonNull public final View closeButton;

    public CountdownDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countdownText, @NonNull View dismissButton, @NonNull View closeButton) {
        // Each field is assigned exactly once, so writing closeButton first changes nothing.
        this.closeButton = closeButton;
        this.rootView = rootView;
        this.countdownText = countdownText;
        this.dismissButton = dismissButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountdownDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no LayoutParams are made for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountdownDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false; attaching happens
        // only through the addView call, which requires parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.countdown_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountdownDialogBinding bind(@NonNull View rootView) {
        // Checks run countdownText, dismissButton, closeButton; id holds the failing one, so a
        // view lacking dismissButton and closeButton reports dismissButton.
        int id;
        missingId: {
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.dismissButton;
            View dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            // Reached only when all three views exist; the cast needs a ConstraintLayout root.
            return new CountdownDialogBinding((ConstraintLayout) rootView, countdownText, dismissButton, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
