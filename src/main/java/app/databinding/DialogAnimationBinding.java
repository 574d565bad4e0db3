/*
 * Wraps the animation dialog layout and gives typed access to its one required ImageView,
 * animationView. Each inflate path ends in bind, which returns the binding only when that image
 * view is found under the root and throws otherwise.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog_animation. */
public final class DialogAnimationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView animationView;

    public DialogAnimationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animationView) {
        this.rootView = rootView;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's layout params during inflation. The separate addView call
     * attaches the root, so a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static DialogAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAnimationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.animationView;
            ImageView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) break missingId;
            // A root that is not a ConstraintLayout fails here with a ClassCastException, even
            // when animationView was found.
            return new DialogAnimationBinding((ConstraintLayout) rootView, animationView);
        }
        // Reached only when animationView is absent, so the message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
