/*
 * Binds the views of the reward_result_listener layout. inflate builds the view tree and passes
 * its root to bind, which looks up seven child views by id and stores them as final fields beside
 * the ConstraintLayout root. bind can also be called directly on a tree that was inflated
 * elsewhere. Views are looked up only once, at construction, so the fields stay tied to the views
 * that were present when bind ran.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_result_listener. */
public final class RewardResultListener implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. bind casts the given root to ConstraintLayout,
     * so a root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adFrame;
    @NonNull public final ImageView closeButton;
    @NonNull public final View handView;
    @NonNull public final View hintView;
    @NonNull public final TextView progressText;
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final View waveView;

    public RewardResultListener(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame, @NonNull ImageView closeButton, @NonNull View handView, @NonNull View hintView, @NonNull TextView progressText, @NonNull FrameLayout rootLayout, @NonNull View waveView) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.closeButton = closeButton;
        this.handView = handView;
        this.hintView = hintView;
        this.progressText = progressText;
        this.rootLayout = rootLayout;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardResultListener inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardResultListener inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attaching is left to
        // the step below, so the view is added at most once.
        View root = inflater.inflate(R.layout.reward_result_listener, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and that case needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardResultListener bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. When a lookup returns null and breaks out of
        // this block, id therefore names the first missing view, in this lookup order.
        missingId: {
            id = R.id.adFrame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) break missingId;
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.handView;
            View handView = ViewBindings.findChildViewById(rootView, id);
            if (handView == null) break missingId;
            id = R.id.hintView;
            View hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.waveView;
            View waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) break missingId;
            return new RewardResultListener((ConstraintLayout) rootView, adFrame, closeButton, handView, hintView, progressText, rootLayout, waveView);
        }
        // The missing id is turned into its resource name for the exception, so bind never returns
        // a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
