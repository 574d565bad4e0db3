package databinding;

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

/** View binding for R.layout.withdraw_progress_dialog. */
public final class WithdrawProgressDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * closeButton, confirmButton and bounceView are typed as plain View, so bind accepts a view of
     * any type under their ids.
     */
    @NonNull public final View closeButton;
    @NonNull public final View confirmButton;
    @NonNull public final ImageView iconView;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView footerView;
    @NonNull public final View bounceView;
    /**
     * A FrameLayout; a view of another type with this id makes bind fail with ClassCastException
     * rather than the missing-view error.
     */
    @NonNull public final FrameLayout adContainer;

    public WithdrawProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull View confirmButton, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView footerView, @NonNull View bounceView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.bounceView = bounceView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WithdrawProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the inflated layout itself and not parent; a caller may
        // pass a null parent with attachToParent false, but true with null throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.withdraw_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WithdrawProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        // Eight checks run in order from closeButton through adContainer; the first null exits
        // with id naming that view, e.g. if only footerView is missing, five lookups succeed and
        // the message names footerView.
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) break missingId;
            id = R.id.footerView;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) break missingId;
            id = R.id.bounceView;
            View bounceView = ViewBindings.findChildViewById(rootView, id);
            if (bounceView == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            return new WithdrawProgressDialogBinding((ConstraintLayout) rootView, closeButton, confirmButton, iconView, titleView, subtitleView, footerView, bounceView, adContainer);
        }
        // The message uses the resource's full package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
