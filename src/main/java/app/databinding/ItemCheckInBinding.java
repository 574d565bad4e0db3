/*
 * Holds the six views of the item_check_in layout: a big reward icon, a check mark, a checked
 * icon, a coin icon, a day label and a money text. The inflate overloads create the tree and hand
 * its root to bind. bind searches under that root for every id in field order and either builds
 * the binding or throws with the name of the first id it did not find. Callers read the public
 * final fields directly; nothing here changes after construction.
 */
package app.databinding;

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

/** View binding for R.layout.item_check_in. */
public final class ItemCheckInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView bigRewardIcon;
    /**
     * checkMark is held as a plain View, so anything beyond View methods needs a cast by the
     * caller.
     */
    @NonNull public final View checkMark;
    @NonNull public final ImageView checkedIcon;
    @NonNull public final ImageView coinIcon;
    @NonNull public final TextView dayLabel;
    @NonNull public final TextView moneyText;

    public ItemCheckInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bigRewardIcon, @NonNull View checkMark, @NonNull ImageView checkedIcon, @NonNull ImageView coinIcon, @NonNull TextView dayLabel, @NonNull TextView moneyText) {
        this.rootView = rootView;
        this.bigRewardIcon = bigRewardIcon;
        this.checkMark = checkMark;
        this.checkedIcon = checkedIcon;
        this.coinIcon = coinIcon;
        this.dayLabel = dayLabel;
        this.moneyText = moneyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is inflated detached and without container-derived layout
     * params.
     */
    @NonNull
    public static ItemCheckInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true, since addView is called on it
     * directly.
     */
    @NonNull
    public static ItemCheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckInBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block exits on the first null lookup, leaving id at that view's id. If
        // coinIcon is absent, the first three lookups succeed, dayLabel and moneyText are skipped,
        // and the exception names coinIcon.
        missingId: {
            id = R.id.bigRewardIcon;
            ImageView bigRewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (bigRewardIcon == null) break missingId;
            id = R.id.checkMark;
            View checkMark = ViewBindings.findChildViewById(rootView, id);
            if (checkMark == null) break missingId;
            id = R.id.checkedIcon;
            ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkedIcon == null) break missingId;
            id = R.id.coinIcon;
            ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) break missingId;
            id = R.id.dayLabel;
            TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel == null) break missingId;
            id = R.id.moneyText;
            TextView moneyText = ViewBindings.findChildViewById(rootView, id);
            if (moneyText == null) break missingId;
            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // the lookups have passed.
            return new ItemCheckInBinding((ConstraintLayout) rootView, bigRewardIcon, checkMark, checkedIcon, coinIcon, dayLabel, moneyText);
        }
        // Converts the failing id into its resource name so the exception text identifies the view
        // by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
