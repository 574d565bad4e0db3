package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.TextView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_dialog_fragment. */
public final class RewardDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView amountText;
    @NonNull public final View clickTarget;
    @NonNull public final TextView progressText;
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final FrameLayout scaleLayer;

    public RewardDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText, @NonNull View clickTarget, @NonNull TextView progressText, @NonNull FrameLayout rootLayout, @NonNull FrameLayout scaleLayer) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.clickTarget = clickTarget;
        this.progressText = progressText;
        this.rootLayout = rootLayout;
        this.scaleLayer = scaleLayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.clickTarget;
            View clickTarget = ViewBindings.findChildViewById(rootView, id);
            if (clickTarget == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.scaleLayer;
            FrameLayout scaleLayer = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayer == null) break missingId;
            return new RewardDialogFragmentBinding((ConstraintLayout) rootView, amountText, clickTarget, progressText, rootLayout, scaleLayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
