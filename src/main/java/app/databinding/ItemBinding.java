/*
 * Gives direct access to the amount, status and time text views of the item layout. Whether a
 * caller inflates through either overload or passes an existing root to bind, the result is a
 * binding with three non-null fields. If any of the three ids is absent below the root, an
 * exception is thrown instead.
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

/** View binding for R.layout.item. */
public final class ItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView amountText;
    @NonNull public final TextView statusText;
    @NonNull public final TextView timeText;

    public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText, @NonNull TextView statusText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent; the caller is responsible for adding getRoot() to a
     * container.
     */
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at parent.addView. The parent argument to
     * inflate only supplies layout params.
     */
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id so a failed one can be reported. For example, a root
        // containing amountText and timeText but no statusText leaves the block at the second
        // check. The message then names statusText, and timeText is not looked up.
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) break missingId;
            return new ItemBinding((ConstraintLayout) rootView, amountText, statusText, timeText);
        }
        // getResourceName turns the int id into a name such as package:id/statusText for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
