/*
 * Wraps the dialog_withdraw layout in a binding with nine required views: amount, rate and help
 * text, two ImageViews, a FrameLayout, and close, icon and withdraw views. inflate builds the
 * layout and routes it into bind. bind resolves every id in a fixed order and throws a
 * NullPointerException naming the first one absent, calling the constructor only when all nine are
 * found. The result therefore exposes only non-null final fields, read directly by callers.
 */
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

/** View binding for R.layout.dialog_withdraw. */
public final class DialogWithdrawBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView amountText;
    @NonNull public final ImageView bottomIcon;
    @NonNull public final View closeButton;
    @NonNull public final View iconView;
    /**
     * Distinct from rootView: this is the FrameLayout resolved from R.id.rootLayout beneath it,
     * while getRoot returns the ConstraintLayout passed to bind.
     */
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final ImageView topImage;
    @NonNull public final View withdrawButton;
    @NonNull public final TextView rateText;
    @NonNull public final TextView helpText;

    public DialogWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText, @NonNull ImageView bottomIcon, @NonNull View closeButton, @NonNull View iconView, @NonNull FrameLayout rootLayout, @NonNull ImageView topImage, @NonNull View withdrawButton, @NonNull TextView rateText, @NonNull TextView helpText) {
        // helpText and rateText are assigned before the rest, unlike their parameter positions;
        // the order has no effect because each final field is set exactly once before the
        // constructor returns.
        this.helpText = helpText;
        this.rateText = rateText;
        this.rootView = rootView;
        this.amountText = amountText;
        this.bottomIcon = bottomIcon;
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.topImage = topImage;
        this.withdrawButton = withdrawButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent lets the inflater give the root layout parameters for that container;
        // attaching waits for the check below, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.dialog_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithdrawBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go amountText, bottomIcon, closeButton, iconView, rootLayout, topImage,
        // withdrawButton, rateText, helpText; a tree missing only helpText passes eight checks and
        // then reports helpText.
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.bottomIcon;
            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.iconView;
            View iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.topImage;
            ImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) break missingId;
            id = R.id.withdrawButton;
            View withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) break missingId;
            id = R.id.rateText;
            TextView rateText = ViewBindings.findChildViewById(rootView, id);
            if (rateText == null) break missingId;
            id = R.id.helpText;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) break missingId;
            // Argument order must match the constructor: rateText and helpText come last, and
            // since both are TextView, exchanging them would compile yet store each in the other's
            // field.
            return new DialogWithdrawBinding((ConstraintLayout) rootView, amountText, bottomIcon, closeButton, iconView, rootLayout, topImage, withdrawButton, rateText, helpText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
