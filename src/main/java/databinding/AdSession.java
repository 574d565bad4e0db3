/*
 * Gives typed access to the ad_session layout: its ConstraintLayout root and twelve required child
 * views, including frames, images, a progress bar and text views. Every way of creating an
 * instance goes through bind. The inflate overloads first inflate the layout and, if asked, attach
 * it to a parent. bind then finds each child by id and builds the object only when every lookup
 * succeeds. If any view is missing it throws instead of returning a partial binding, so each
 * public field is non-null once an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.ad_session. */
public final class AdSession implements ViewBinding {
    /**
     * The layout's root, exposed only through getRoot; bind casts the given view to
     * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final FrameLayout adFrame;
    /**
     * closeButton and watchButton are declared as plain View, so callers get View methods such as
     * click listeners and visibility but need a cast for anything more specific.
     */
    @NonNull public final View closeButton;
    @NonNull public final FrameLayout dialogLayer;
    @NonNull public final ImageView handImage;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;
    @NonNull public final TextView statusText;
    @NonNull public final View watchButton;
    @NonNull public final ImageView waveImage;
    @NonNull public final TextView hintText;
    @NonNull public final FrameLayout layout;

    /**
     * Stores the views exactly as passed, with no checks; each field is written once, so the
     * assignment order has no effect. Instances made by bind always receive non-null views.
     */
    public AdSession(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull FrameLayout adFrame, @NonNull View closeButton, @NonNull FrameLayout dialogLayer, @NonNull ImageView handImage, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView statusText, @NonNull View watchButton, @NonNull ImageView waveImage, @NonNull TextView hintText, @NonNull FrameLayout layout) {
        this.layout = layout;
        this.hintText = hintText;
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adFrame = adFrame;
        this.closeButton = closeButton;
        this.dialogLayer = dialogLayer;
        this.handImage = handImage;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.statusText = statusText;
        this.watchButton = watchButton;
        this.waveImage = waveImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdSession inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into LayoutParams here,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdSession inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so LayoutInflater returns the layout's own root rather than
        // the parent, while a non-null parent still supplies LayoutParams; attaching is done by
        // hand below. If attachToParent is true but parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.ad_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdSession bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails and control leaves the
        // block it names the first missing view in this order; e.g. with adContainer found but
        // adFrame absent, the message names adFrame and the later ten ids are never checked.
        int id;
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.adFrame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.dialogLayer;
            FrameLayout dialogLayer = ViewBindings.findChildViewById(rootView, id);
            if (dialogLayer == null) break missingId;
            id = R.id.handImage;
            ImageView handImage = ViewBindings.findChildViewById(rootView, id);
            if (handImage == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.watchButton;
            View watchButton = ViewBindings.findChildViewById(rootView, id);
            if (watchButton == null) break missingId;
            id = R.id.waveImage;
            ImageView waveImage = ViewBindings.findChildViewById(rootView, id);
            if (waveImage == null) break missingId;
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            // Reached only after all twelve lookups returned a view.
            return new AdSession((ConstraintLayout) rootView, adContainer, adFrame, closeButton, dialogLayer, handImage, progressBar, progressText, statusText, watchButton, waveImage, hintText, layout);
        }
        // getResourceName turns the int id into its full resource name (package, type and entry),
        // so the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
