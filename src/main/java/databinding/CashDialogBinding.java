/*
 * Gives typed access to the cash_dialog layout: a ConstraintLayout root, three text views, a
 * confirm button and three image views. Instances come from bind, either directly on an existing
 * view or through an inflate overload that inflates the layout first and can attach it to a
 * parent. bind requires all seven children and throws on the first missing one. Every public field
 * is therefore non-null in any instance it returns.
 */
package databinding;

import android.view.LayoutInflater;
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

/** View binding for R.layout.cash_dialog. */
public final class CashDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView tvNickname;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvDate;
    /**
     * btnConfirm is kept as a plain View, so only View behaviour such as click handling is
     * available without a cast; the three image views are typed ImageView.
     */
    @NonNull public final View btnConfirm;
    @NonNull public final ImageView ivBounce;
    @NonNull public final ImageView ivWave;
    @NonNull public final ImageView ivFade;

    public CashDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNickname, @NonNull TextView tvTitle, @NonNull TextView tvDate, @NonNull View btnConfirm, @NonNull ImageView ivBounce, @NonNull ImageView ivWave, @NonNull ImageView ivFade) {
        this.rootView = rootView;
        this.tvNickname = tvNickname;
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
        this.btnConfirm = btnConfirm;
        this.ivBounce = ivBounce;
        this.ivWave = ivWave;
        this.ivFade = ivFade;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; the caller must add the root to a view
        // hierarchy before it can be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater hands back the layout root itself; when
        // attachToParent is true the root is added to parent here, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.cash_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashDialogBinding bind(@NonNull View rootView) {
        // The seven lookups run in field order and id keeps the current one; e.g. if tvNickname
        // and tvTitle are found but tvDate is missing, the break leaves id at tvDate and
        // btnConfirm, ivBounce, ivWave and ivFade are not checked.
        int id;
        missingId: {
            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) break missingId;
            id = R.id.btnConfirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) break missingId;
            id = R.id.ivBounce;
            ImageView ivBounce = ViewBindings.findChildViewById(rootView, id);
            if (ivBounce == null) break missingId;
            id = R.id.ivWave;
            ImageView ivWave = ViewBindings.findChildViewById(rootView, id);
            if (ivWave == null) break missingId;
            id = R.id.ivFade;
            ImageView ivFade = ViewBindings.findChildViewById(rootView, id);
            if (ivFade == null) break missingId;
            // Only reached with all seven views found; the cast needs the layout root to be a
            // ConstraintLayout.
            return new CashDialogBinding((ConstraintLayout) rootView, tvNickname, tvTitle, tvDate, btnConfirm, ivBounce, ivWave, ivFade);
        }
        // Converts the failing int id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
