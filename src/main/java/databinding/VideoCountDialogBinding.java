/*
 * Binds the video_count_dialog layout: its ConstraintLayout root, three plain View references, a
 * SheetView, an ImageView and a TextView. bind resolves each id in turn and constructs the binding
 * only when all six are found. Otherwise it reports the first missing id by resource name.
 */
package databinding;

import android.view.LayoutInflater;
import ad.banner.SheetView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.video_count_dialog. */
public final class VideoCountDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * cancelButton, closeButton and confirmButton are typed only as View, so bind accepts any view
     * class under those ids.
     */
    @NonNull public final View cancelButton;
    @NonNull public final View closeButton;
    @NonNull public final View confirmButton;
    /**
     * Typed as SheetView; a view of a different class under R.id.header fails the assignment in
     * bind with ClassCastException.
     */
    @NonNull public final SheetView header;
    @NonNull public final ImageView pulseImage;
    @NonNull public final TextView videoCountText;

    public VideoCountDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton, @NonNull View closeButton, @NonNull View confirmButton, @NonNull SheetView header, @NonNull ImageView pulseImage, @NonNull TextView videoCountText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.header = header;
        this.pulseImage = pulseImage;
        this.videoCountText = videoCountText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater hands back the dialog's root for bind; the
        // parent, when given, still shapes its layout params.
        View root = inflater.inflate(R.layout.video_count_dialog, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCountDialogBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the return, leaving id at the lookup that failed.
        missingId: {
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.header;
            SheetView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.pulseImage;
            ImageView pulseImage = ViewBindings.findChildViewById(rootView, id);
            if (pulseImage == null) break missingId;
            id = R.id.videoCountText;
            TextView videoCountText = ViewBindings.findChildViewById(rootView, id);
            if (videoCountText == null) break missingId;
            // Every reference passed here has been checked non-null, which the @NonNull fields
            // rely on when the binding comes from bind.
            return new VideoCountDialogBinding((ConstraintLayout) rootView, cancelButton, closeButton, confirmButton, header, pulseImage, videoCountText);
        }
        // getResourceName gives the package-qualified name, for example one ending in
        // id/pulseImage when that view is the first not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
