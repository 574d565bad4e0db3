/*
 * Gives typed access to the cell_item layout: a ConstraintLayout root with two text views, a
 * reward icon and a status image. bind looks up all four children by id and throws when one is
 * absent. The inflate overloads inflate the layout, optionally attach it to a parent, and then
 * call bind, so every instance has non-null fields.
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

/** View binding for R.layout.cell_item. */
public final class CellItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All four children are required; none of them is optional in bind.
     */
    @NonNull public final TextView levelLabel;
    @NonNull public final TextView levelText;
    @NonNull public final ImageView rewardIcon;
    @NonNull public final ImageView statusImage;

    public CellItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView levelLabel, @NonNull TextView levelText, @NonNull ImageView rewardIcon, @NonNull ImageView statusImage) {
        this.rootView = rootView;
        this.levelLabel = levelLabel;
        this.levelText = levelText;
        this.rewardIcon = rewardIcon;
        this.statusImage = statusImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root's layout_ attributes get no parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given it is passed only for LayoutParams, because attachToRoot is
        // false; if attachToParent is true, addView attaches the root afterwards and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.cell_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellItemBinding bind(@NonNull View rootView) {
        // id always names the view currently being looked up; e.g. with levelLabel and levelText
        // present but rewardIcon absent, the block is left at rewardIcon and statusImage is
        // skipped.
        int id;
        missingId: {
            id = R.id.levelLabel;
            TextView levelLabel = ViewBindings.findChildViewById(rootView, id);
            if (levelLabel == null) break missingId;
            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) break missingId;
            id = R.id.rewardIcon;
            ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) break missingId;
            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) break missingId;
            // Reached only when all four lookups succeed; the root must be a ConstraintLayout for
            // the cast to pass.
            return new CellItemBinding((ConstraintLayout) rootView, levelLabel, levelText, rewardIcon, statusImage);
        }
        // The resource name of the failing id becomes part of the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
