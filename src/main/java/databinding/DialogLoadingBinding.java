/*
 * Collects the views of the dialog_loading layout: a RecyclerView list, a percent TextView and a
 * spinner ImageView. inflate builds the layout and passes it to bind. bind resolves list, percent
 * and spinner in that order and throws on the first gap, so callers holding an instance can use
 * every field without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog_loading. */
public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only the RecyclerView reference is stored; no adapter or layout manager is set here.
     */
    @NonNull public final RecyclerView list;
    @NonNull public final TextView percent;
    @NonNull public final ImageView spinner;

    public DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list, @NonNull TextView percent, @NonNull ImageView spinner) {
        this.rootView = rootView;
        this.list = list;
        this.percent = percent;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root that container's layout parameters without
        // adding it; the branch below does the adding.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;
            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) break missingId;
            id = R.id.spinner;
            ImageView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) break missingId;
            return new DialogLoadingBinding((ConstraintLayout) rootView, list, percent, spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If list is present but percent is not, the block breaks with id at percent, so the
        // message names that resource and spinner is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
