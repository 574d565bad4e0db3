/*
 * Inflates or wraps the cash-processing layout and keeps direct references to its six required
 * child views under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up
 * each view by id and either builds the binding or throws, naming the first id it could not find,
 * so bind never returns a binding with a null field.
 */
package bindings;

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

/** View binding for R.layout.cash_processing. */
public final class CashProcessingBinding implements ViewBinding {
    /**
     * The layout's top view, which getRoot returns. bind casts the root it is given to
     * ConstraintLayout, so a root of any other type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View cancelButton;
    @NonNull public final TextView amountText;
    @NonNull public final View confirmButton;
    @NonNull public final View ringView;
    @NonNull public final View coinView;
    @NonNull public final View glowView;

    public CashProcessingBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton, @NonNull TextView amountText, @NonNull View confirmButton, @NonNull View ringView, @NonNull View coinView, @NonNull View glowView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.amountText = amountText;
        this.confirmButton = confirmButton;
        this.ringView = ringView;
        this.coinView = coinView;
        this.glowView = glowView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashProcessingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still takes layout params from parent, but it returns
        // the layout's own root instead of parent, and bind needs that root. Attaching is then
        // done by hand, so asking for it needs a non-null parent.
        View root = inflater.inflate(R.layout.cash_processing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashProcessingBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order, and id always holds the one being tried, so a break
        // leaves the missing id in it. findChildViewById searches the views below rootView, not
        // rootView itself.
        missingId: {
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.ringView;
            View ringView = ViewBindings.findChildViewById(rootView, id);
            if (ringView == null) break missingId;
            id = R.id.coinView;
            View coinView = ViewBindings.findChildViewById(rootView, id);
            if (coinView == null) break missingId;
            id = R.id.glowView;
            View glowView = ViewBindings.findChildViewById(rootView, id);
            if (glowView == null) break missingId;
            return new CashProcessingBinding((ConstraintLayout) rootView, cancelButton, amountText, confirmButton, ringView, coinView, glowView);
        }
        // For example, if cancelButton is found but amountText is not, id is R.id.amountText and
        // the message ends with its full name, in the form package:id/amountText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
