/*
 * Binds the novice_award_dialog layout: a nickname TextView, a FrameLayout panel, a task
 * RecyclerView and a content TextView, all under a ConstraintLayout root. inflate creates the tree
 * and delegates to bind, and bind looks the four ids up in order, stopping at the first that is
 * missing. The fields are final and set once in the constructor, which itself checks nothing, so
 * only a binding from bind is guaranteed to hold four non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.novice_award_dialog. */
public final class NoviceAwardDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView nicknameView;
    @NonNull public final FrameLayout panel;
    @NonNull public final RecyclerView taskList;
    @NonNull public final TextView tvContent;

    public NoviceAwardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nicknameView, @NonNull FrameLayout panel, @NonNull RecyclerView taskList, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.nicknameView = nicknameView;
        this.panel = panel;
        this.taskList = taskList;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoviceAwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoviceAwardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so that inflate always hands the layout root, not the
        // parent, to bind.
        View root = inflater.inflate(R.layout.novice_award_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoviceAwardDialogBinding bind(@NonNull View rootView) {
        int id;
        // Order matters only for the error: if panel and taskList are both missing, the exception
        // names panel because its break comes first.
        missingId: {
            id = R.id.nicknameView;
            TextView nicknameView = ViewBindings.findChildViewById(rootView, id);
            if (nicknameView == null) break missingId;
            id = R.id.panel;
            FrameLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) break missingId;
            id = R.id.taskList;
            RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) break missingId;
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) break missingId;
            // ViewBindings.findChildViewById skips the root, so none of these four can resolve to
            // rootView itself.
            return new NoviceAwardDialogBinding((ConstraintLayout) rootView, nicknameView, panel, taskList, tvContent);
        }
        // getResourceName turns the failing int id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
