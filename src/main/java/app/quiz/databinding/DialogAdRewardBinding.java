/*
 * Binds the reward-ad dialog layout. The inflate overloads create the view tree, and bind resolves
 * its two frames, the watch and open-app buttons and the close icon by ID into a holder with the
 * root. If a view is missing, bind stops at that ID and throws an exception naming it.
 */
package app.quiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog_ad_reward. */
public final class DialogAdRewardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final FrameLayout frame;
    @NonNull public final FrameLayout layout;
    @NonNull public final TextView watchButton;
    @NonNull public final TextView openAppButton;
    @NonNull public final ImageView closeButton;

    public DialogAdRewardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame, @NonNull FrameLayout layout, @NonNull TextView watchButton, @NonNull TextView openAppButton, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.frame = frame;
        this.layout = layout;
        this.watchButton = watchButton;
        this.openAppButton = openAppButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from its XML attributes and isn't
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_ad_reward, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent, or addView throws. The @Nullable annotation only
            // covers the detached case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdRewardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that fails breaks out of this block with id still set to the missing view's
        // ID. Reaching the return means all five views were found.
        missingId: {
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) break missingId;
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.watchButton;
            TextView watchButton = ViewBindings.findChildViewById(rootView, id);
            if (watchButton == null) break missingId;
            id = R.id.openAppButton;
            TextView openAppButton = ViewBindings.findChildViewById(rootView, id);
            if (openAppButton == null) break missingId;
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            // The cast expects the layout's root to be a FrameLayout; any other type throws a
            // ClassCastException here.
            return new DialogAdRewardBinding((FrameLayout) rootView, frame, layout, watchButton, openAppButton, closeButton);
        }
        // The message ends with the resource's "type/entry" name, for example ":id/closeButton"
        // when the close icon is missing.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
