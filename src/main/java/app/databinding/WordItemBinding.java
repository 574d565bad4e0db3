/*
 * Binds the word_item layout. inflate builds the tree and passes its root to bind, which finds the
 * itemContainer FrameLayout and the wordText TextView by id and keeps them with the
 * ConstraintLayout root. A missing view makes bind throw a NullPointerException that names its
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.word_item. */
public final class WordItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout itemContainer;
    @NonNull public final TextView wordText;

    public WordItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout itemContainer, @NonNull TextView wordText) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.wordText = wordText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent only for layout params. Attaching happens next, and only
        // when asked for, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.word_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WordItemBinding bind(@NonNull View rootView) {
        int id;
        // itemContainer is searched before wordText, and id holds the id being searched. If both
        // are missing, the message names itemContainer.
        missingId: {
            id = R.id.itemContainer;
            FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) break missingId;
            id = R.id.wordText;
            TextView wordText = ViewBindings.findChildViewById(rootView, id);
            if (wordText == null) break missingId;
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new WordItemBinding((ConstraintLayout) rootView, itemContainer, wordText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
