/*
 * Inflates the fade_out_dialog layout, or wraps an existing view of it, and keeps typed references
 * to its ConstraintLayout root and two LottieAnimationView children. Both inflate overloads end in
 * bind, which looks up each child by id. It either returns a binding with every field set or
 * throws naming the first child it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fade_out_dialog. */
public final class FadeOutDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final LottieAnimationView fadeView;
    @NonNull public final LottieAnimationView lottieView;

    public FadeOutDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView fadeView, @NonNull LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.fadeView = fadeView;
        this.lottieView = lottieView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FadeOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FadeOutDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout parameters, then
        // adds the view itself; when attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.fade_out_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FadeOutDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still names the absent view; for
            // example, if fadeView is found but lottieView is not, the message reports lottieView.
            id = R.id.fadeView;
            LottieAnimationView fadeView = ViewBindings.findChildViewById(rootView, id);
            if (fadeView == null) break missingId;
            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) break missingId;
            // The root is cast to ConstraintLayout, so binding a view of any other type throws
            // ClassCastException instead of the missing-id error.
            return new FadeOutDialogBinding((ConstraintLayout) rootView, fadeView, lottieView);
        }
        // getResourceName turns the integer id into its package:type/entry form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
