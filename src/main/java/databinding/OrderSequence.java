/*
 * Binds the order_sequence layout to nine child views under a ConstraintLayout root. inflate
 * builds the view tree under an optional parent and passes the root to bind, which resolves each
 * id in declaration order and aborts with a NullPointerException naming the first missing view.
 * The resulting object only stores references; it holds no other state and needs no call order
 * beyond creating it through inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.order_sequence. */
public final class OrderSequence implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Two FrameLayouts, two ImageViews and five plain Views; the plain ones expose only View
     * methods without a cast.
     */
    @NonNull public final FrameLayout adLayout;
    @NonNull public final View closeButton;
    @NonNull public final View confirmButton;
    @NonNull public final ImageView confirmImage;
    @NonNull public final View loadingView;
    @NonNull public final FrameLayout numberPanel;
    @NonNull public final View placeholder;
    @NonNull public final ImageView pulseImage;
    @NonNull public final View rewardView;

    public OrderSequence(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout, @NonNull View closeButton, @NonNull View confirmButton, @NonNull ImageView confirmImage, @NonNull View loadingView, @NonNull FrameLayout numberPanel, @NonNull View placeholder, @NonNull ImageView pulseImage, @NonNull View rewardView) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.confirmImage = confirmImage;
        this.loadingView = loadingView;
        this.numberPanel = numberPanel;
        this.placeholder = placeholder;
        this.pulseImage = pulseImage;
        this.rewardView = rewardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderSequence inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderSequence inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through addView rather than the inflater keeps the return value the layout
        // root, which is what bind needs to search from.
        View root = inflater.inflate(R.layout.order_sequence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderSequence bind(@NonNull View rootView) {
        int id;
        // id always names the lookup in progress; with nine checks, a layout missing both
        // loadingView and rewardView reports loadingView, since its break is reached first.
        missingId: {
            id = R.id.adLayout;
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.confirmImage;
            ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmImage == null) break missingId;
            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.numberPanel;
            FrameLayout numberPanel = ViewBindings.findChildViewById(rootView, id);
            if (numberPanel == null) break missingId;
            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) break missingId;
            id = R.id.pulseImage;
            ImageView pulseImage = ViewBindings.findChildViewById(rootView, id);
            if (pulseImage == null) break missingId;
            id = R.id.rewardView;
            View rewardView = ViewBindings.findChildViewById(rootView, id);
            if (rewardView == null) break missingId;
            // The constructor performs no checks, so this path, reached only after every lookup
            // returned non-null, is what makes the fields non-null.
            return new OrderSequence((ConstraintLayout) rootView, adLayout, closeButton, confirmButton, confirmImage, loadingView, numberPanel, placeholder, pulseImage, rewardView);
        }
        // getResourceName maps the failing id back to its resource name so the exception text
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
