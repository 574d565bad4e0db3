/*
 * Binds the dialog_menu layout, exposing a header view, a footer view and a RecyclerView. inflate
 * creates the tree and delegates to bind. bind looks up footerView, headerView and recyclerView in
 * that order and stops at the first that is absent, throwing a NullPointerException that names it.
 * Otherwise it passes them to the constructor, which only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog_menu. */
public final class DialogMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as plain View, so any view type is accepted under this id; callers needing a
     * specific type must cast.
     */
    @NonNull public final View footerView;
    @NonNull public final View headerView;
    @NonNull public final RecyclerView recyclerView;

    public DialogMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View footerView, @NonNull View headerView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.footerView = footerView;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Only layout parameters come from parent here; the branch below adds the root and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.footerView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) break missingId;
            id = R.id.headerView;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // Arguments must match the constructor's order, footerView before headerView; swapping
            // these two Views compiles but stores them in the wrong fields.
            return new DialogMenuBinding((ConstraintLayout) rootView, footerView, headerView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
