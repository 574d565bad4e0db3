/*
 * Binds the fragment_quiz layout, a FrameLayout holding one RecyclerView. inflate builds the tree
 * and hands its root to bind, which finds the list by ID and returns the holder. If the layout
 * lacks the list, bind throws naming quizRecyclerView. The binding sets no adapter or layout
 * manager, so the list stays as the layout defines it until callers configure it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment_quiz. */
public final class FragmentQuizBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final RecyclerView quizRecyclerView;

    public FragmentQuizBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView quizRecyclerView) {
        this.rootView = rootView;
        this.quizRecyclerView = quizRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the tree, so the returned root is the layout's own
        // FrameLayout.
        View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, id can only be R.id.quizRecyclerView when the error path runs.
            id = R.id.quizRecyclerView;
            RecyclerView quizRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (quizRecyclerView == null) break missingId;
            return new FragmentQuizBinding((FrameLayout) rootView, quizRecyclerView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
