/*
 * Gives typed access to the cash_success layout: a ConstraintLayout root, a title text view, a
 * confirm button and a cash icon. The inflate overloads and direct calls all go through bind,
 * which finds the three children by id. bind throws if any is missing, so an instance always has
 * all three.
 */
package databinding;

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

/** View binding for R.layout.cash_success. */
public final class CashSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView titleText;
    /**
     * confirmButton is a plain View, unlike titleText and cashIcon, which carry their widget
     * types.
     */
    @NonNull public final View confirmButton;
    @NonNull public final ImageView cashIcon;

    public CashSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull View confirmButton, @NonNull ImageView cashIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.cashIcon = cashIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Using attachToRoot false returns the layout's root rather than the parent; the optional
        // parent is used for LayoutParams and, if attachToParent is set, as the target of addView.
        View root = inflater.inflate(R.layout.cash_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashSuccessBinding bind(@NonNull View rootView) {
        // Order is titleText, confirmButton, cashIcon; id keeps the last attempted one, so if only
        // cashIcon is missing the message names cashIcon.
        int id;
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.cashIcon;
            ImageView cashIcon = ViewBindings.findChildViewById(rootView, id);
            if (cashIcon == null) break missingId;
            // A root that is not a ConstraintLayout fails here with a ClassCastException, after
            // all three lookups.
            return new CashSuccessBinding((ConstraintLayout) rootView, titleText, confirmButton, cashIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
