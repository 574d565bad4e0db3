/*
 * Binds the promo_dialog layout's ad card, close, confirm, hand and store views, count text, image
 * and layer to typed fields. Either inflate overload produces the view tree and hands its root to
 * bind. bind searches for eight ids in a fixed order and throws at the first one absent. A
 * returned binding therefore always carries eight non-null child references and its
 * ConstraintLayout root.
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

/** View binding for R.layout.promo_dialog. */
public final class PromoDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * adCard and layer are FrameLayouts found by id; the four button fields are plain Views with
     * only View methods available without a cast.
     */
    @NonNull public final FrameLayout adCard;
    @NonNull public final View closeButton;
    @NonNull public final View confirmButton;
    @NonNull public final TextView countText;
    @NonNull public final View handButton;
    @NonNull public final ImageView image;
    @NonNull public final FrameLayout layer;
    @NonNull public final View storeButton;

    public PromoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adCard, @NonNull View closeButton, @NonNull View confirmButton, @NonNull TextView countText, @NonNull View handButton, @NonNull ImageView image, @NonNull FrameLayout layer, @NonNull View storeButton) {
        this.rootView = rootView;
        this.adCard = adCard;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.countText = countText;
        this.handButton = handButton;
        this.image = image;
        this.layer = layer;
        this.storeButton = storeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is unattached and has no layout params from a
     * container.
     */
    @NonNull
    public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView. The parent passed to inflate only
     * supplies layout params.
     */
    @NonNull
    public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.promo_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id precedes its lookup so a break leaves the failing id behind. If
        // countText is the first absent view, adCard, closeButton and confirmButton have matched,
        // and the error names countText while handButton through storeButton go unchecked.
        missingId: {
            id = R.id.adCard;
            FrameLayout adCard = ViewBindings.findChildViewById(rootView, id);
            if (adCard == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) break missingId;
            id = R.id.handButton;
            View handButton = ViewBindings.findChildViewById(rootView, id);
            if (handButton == null) break missingId;
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.layer;
            FrameLayout layer = ViewBindings.findChildViewById(rootView, id);
            if (layer == null) break missingId;
            id = R.id.storeButton;
            View storeButton = ViewBindings.findChildViewById(rootView, id);
            if (storeButton == null) break missingId;
            // Reached only when all eight lookups returned a view; the cast then requires the root
            // to be a ConstraintLayout.
            return new PromoDialogBinding((ConstraintLayout) rootView, adCard, closeButton, confirmButton, countText, handButton, image, layer, storeButton);
        }
        // getResourceName turns the numeric id into a name such as package:id/countText for the
        // thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
