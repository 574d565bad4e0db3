/*
 * Binds R.layout.prize_wheel_item to a prize icon, a status text and a treasure-box image under a
 * ConstraintLayout root. bind looks the three up in a fixed order and stops at the first one that
 * is missing. Only when all are found does it build the binding, so the public fields are never
 * null when they come from bind or inflate.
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

/** View binding for R.layout.prize_wheel_item. */
public final class PrizeWheelItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView prizeIcon;
    @NonNull public final TextView statusText;
    @NonNull public final ImageView treasureBox;

    /**
     * The constructor stores its arguments without checks. Code that calls it directly, instead of
     * bind, must itself pass non-null views.
     */
    public PrizeWheelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView prizeIcon, @NonNull TextView statusText, @NonNull ImageView treasureBox) {
        this.rootView = rootView;
        this.prizeIcon = prizeIcon;
        this.statusText = statusText;
        this.treasureBox = treasureBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrizeWheelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrizeWheelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent's layout params still apply. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.prize_wheel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrizeWheelItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run prizeIcon, statusText, treasureBox. If prizeIcon is found but statusText is
        // not, the break leaves id as R.id.statusText, the error names statusText, and treasureBox
        // is never searched.
        missingId: {
            id = R.id.prizeIcon;
            // The generic result is cast to ImageView on assignment, so a view of an unrelated
            // type with this ID throws ClassCastException rather than returning null.
            ImageView prizeIcon = ViewBindings.findChildViewById(rootView, id);
            if (prizeIcon == null) break missingId;
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.treasureBox;
            ImageView treasureBox = ViewBindings.findChildViewById(rootView, id);
            if (treasureBox == null) break missingId;
            return new PrizeWheelItemBinding((ConstraintLayout) rootView, prizeIcon, statusText, treasureBox);
        }
        // Reached only through a break, so id is always the ID of the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
