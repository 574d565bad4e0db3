/*
 * Inflates the fragment_empower layout, or wraps an existing view of it, and keeps its
 * ConstraintLayout root and two children typed as plain View. Both inflate overloads end in bind.
 * bind looks up btnSubmit, then ivBackLogin, and throws naming whichever is missing first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment_empower. */
public final class FragmentEmpowerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View btnSubmit;
    @NonNull public final View ivBackLogin;

    /**
     * Both children are plain View, so a direct caller who swaps the two arguments gets no compile
     * error, only the wrong views behind the fields.
     */
    public FragmentEmpowerBinding(@NonNull ConstraintLayout rootView, @NonNull View btnSubmit, @NonNull View ivBackLogin) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.ivBackLogin = ivBackLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmpowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmpowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout parameters only; the view is added explicitly afterwards,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_empower, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmpowerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Because btnSubmit is looked up first, when both views are missing the reported id is
            // btnSubmit.
            id = R.id.btnSubmit;
            View btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) break missingId;
            id = R.id.ivBackLogin;
            View ivBackLogin = ViewBindings.findChildViewById(rootView, id);
            if (ivBackLogin == null) break missingId;
            // The cast assumes the layout's root is a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new FragmentEmpowerBinding((ConstraintLayout) rootView, btnSubmit, ivBackLogin);
        }
        // id still holds the value of the failed lookup, and its resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
