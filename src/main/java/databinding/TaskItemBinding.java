/*
 * Gives typed access to the ten child views of the task_item layout and to its ConstraintLayout
 * root. Both inflate overloads create the layout and pass its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when every lookup succeeds; otherwise
 * it throws, naming the first missing id. The fields are final and set once, so a binding stays
 * tied to the one root it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.task_item. */
public final class TaskItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * When the binding comes from bind, each of these references is non-null, because bind throws
     * before construction if any lookup fails.
     */
    @NonNull public final ImageView actionButton;
    @NonNull public final View bottomLine;
    @NonNull public final ImageView connector;
    @NonNull public final View divider;
    @NonNull public final TextView nameText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;
    @NonNull public final TextView rewardText;
    @NonNull public final ImageView statusIcon;
    @NonNull public final View topLine;

    public TaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionButton, @NonNull View bottomLine, @NonNull ImageView connector, @NonNull View divider, @NonNull TextView nameText, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView rewardText, @NonNull ImageView statusIcon, @NonNull View topLine) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bottomLine = bottomLine;
        this.connector = connector;
        this.divider = divider;
        this.nameText = nameText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.rewardText = rewardText;
        this.statusIcon = statusIcon;
        this.topLine = topLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes have no parent to build layout
        // params from, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the new root rather than parent, while a
        // non-null parent still supplies its layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.task_item, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this addView call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // tried, and the code after the block turns that id into the error message.
        missingId: {
            id = R.id.actionButton;
            // findChildViewById returns null when no descendant has the id; its generic result is
            // cast to ImageView here, so a view of another class under this id throws
            // ClassCastException.
            ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) break missingId;
            id = R.id.connector;
            ImageView connector = ViewBindings.findChildViewById(rootView, id);
            if (connector == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.rewardText;
            TextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) break missingId;
            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) break missingId;
            id = R.id.topLine;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) break missingId;
            return new TaskItemBinding((ConstraintLayout) rootView, actionButton, bottomLine, connector, divider, nameText, progressBar, progressText, rewardText, statusIcon, topLine);
        }
        // Example: if actionButton through divider are found but nameText is not, id is
        // R.id.nameText and the message ends in id/nameText; any later missing views are not
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
