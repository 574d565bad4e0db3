/*
 * Collects the loading_dialog layout's views: three blink views, a content view, a loading icon
 * and a progress bar. Callers inflate the layout or bind an existing root. bind looks up six ids
 * in a fixed order and returns a binding only when all six resolve, otherwise throwing with the
 * name of the first one absent. The binding holds only final references and the ConstraintLayout
 * root returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.loading_dialog. */
public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The three blink views and contentView are bound as plain Views, so callers get only View
     * methods on them without a cast.
     */
    @NonNull public final View blinkView1;
    @NonNull public final View blinkView2;
    @NonNull public final View blinkView3;
    @NonNull public final View contentView;
    @NonNull public final ImageView loadingIcon;
    @NonNull public final ProgressBar progressBar;

    public LoadingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View blinkView1, @NonNull View blinkView2, @NonNull View blinkView3, @NonNull View contentView, @NonNull ImageView loadingIcon, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.blinkView1 = blinkView1;
        this.blinkView2 = blinkView2;
        this.blinkView3 = blinkView3;
        this.contentView = contentView;
        this.loadingIcon = loadingIcon;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the returned root has no container layout params.
     */
    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent, because addView is called on it
     * after inflation.
     */
    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go blinkView1, blinkView2, blinkView3, then the rest. A layout lacking
        // blinkView2 breaks out with id still set to R.id.blinkView2, so blinkView3 and the later
        // views are never checked. The message therefore names only the first gap even if several
        // views are absent.
        missingId: {
            id = R.id.blinkView1;
            View blinkView1 = ViewBindings.findChildViewById(rootView, id);
            if (blinkView1 == null) break missingId;
            id = R.id.blinkView2;
            View blinkView2 = ViewBindings.findChildViewById(rootView, id);
            if (blinkView2 == null) break missingId;
            id = R.id.blinkView3;
            View blinkView3 = ViewBindings.findChildViewById(rootView, id);
            if (blinkView3 == null) break missingId;
            id = R.id.contentView;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) break missingId;
            id = R.id.loadingIcon;
            ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // Even with all six views found, the cast throws ClassCastException if the root is not
            // a ConstraintLayout.
            return new LoadingDialogBinding((ConstraintLayout) rootView, blinkView1, blinkView2, blinkView3, contentView, loadingIcon, progressBar);
        }
        // The int id is turned into its resource name so the thrown message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
