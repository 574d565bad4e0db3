/*
 * Inflates the group_item layout, or wraps a view built from it, and keeps its ConstraintLayout
 * root plus a plain View, a RecyclerView and a TextView. Both inflate overloads pass the root to
 * bind. bind resolves lockOverlay, taskList and title in that order. The first null lookup ends
 * the chain with an exception naming that id; if all three are found, the binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.group_item. */
public final class GroupItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View lockOverlay;
    @NonNull public final RecyclerView taskList;
    @NonNull public final TextView title;

    /**
     * Each argument has a distinct type except that lockOverlay is a plain View, which would also
     * accept the RecyclerView or TextView by mistake.
     */
    public GroupItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lockOverlay, @NonNull RecyclerView taskList, @NonNull TextView title) {
        this.rootView = rootView;
        this.lockOverlay = lockOverlay;
        this.taskList = taskList;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so the parent serves only for layout parameters; the explicit
        // addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before every lookup; if lockOverlay resolves but taskList does not,
            // the break leaves id at R.id.taskList and that name is reported.
            id = R.id.lockOverlay;
            View lockOverlay = ViewBindings.findChildViewById(rootView, id);
            if (lockOverlay == null) break missingId;
            id = R.id.taskList;
            RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // The root must be a ConstraintLayout for this cast to succeed.
            return new GroupItemBinding((ConstraintLayout) rootView, lockOverlay, taskList, title);
        }
        // Reached only after a break; the failed id is turned into its resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
