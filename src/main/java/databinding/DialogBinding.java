/*
 * Binds the dialog layout, whose three required children are a FrameLayout named adContainer, a
 * cancel view and an ImageView named confirmImage. Instances come from inflate, which builds the
 * layout and calls bind, or from bind directly. The constructor just stores the views bind
 * located, so all three fields and the root are non-null afterward.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog. */
public final class DialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view under this id must be a FrameLayout or a subclass, else the assignment in bind
     * throws ClassCastException.
     */
    @NonNull public final FrameLayout adContainer;
    @NonNull public final View cancelButton;
    @NonNull public final ImageView confirmImage;

    public DialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull View cancelButton, @NonNull ImageView confirmImage) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.cancelButton = cancelButton;
        this.confirmImage = confirmImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with false keeps its layout parameters and leaves
        // attaching to the check below.
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.confirmImage;
            ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmImage == null) break missingId;
            return new DialogBinding((ConstraintLayout) rootView, adContainer, cancelButton, confirmImage);
        }
        // Reached only through a break, when id holds the first of adContainer, cancelButton and
        // confirmImage that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
