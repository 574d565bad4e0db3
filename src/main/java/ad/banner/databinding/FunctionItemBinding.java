/*
 * Binds the w_banner_function_item card. bind finds the card, icon, adorn, title and description
 * views below the FrameLayout root and stores them in final fields. inflate only creates the
 * layout and passes it to bind, so every binding goes through the same checks and a missing view
 * never yields a partly filled binding.
 */
package ad.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.w_banner_function_item (a function card of ad.banner.FunctionAdapter). */
public final class FunctionItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final CardView card;
    @NonNull public final ImageView icon;
    @NonNull public final ImageView adorn;
    @NonNull public final TextView titleView;
    @NonNull public final TextView descView;

    public FunctionItemBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull ImageView icon,
            @NonNull ImageView adorn, @NonNull TextView titleView, @NonNull TextView descView) {
        this.rootView = rootView;
        this.card = card;
        this.icon = icon;
        this.adorn = adorn;
        this.titleView = titleView;
        this.descView = descView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the item's own root, which bind
        // expects; attaching, when asked, is done separately through addView.
        View root = inflater.inflate(R.layout.w_banner_function_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FunctionItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order and id keeps the one in progress, so breaking out names
        // the first missing view. With card and icon present and adorn absent, the message ends in
        // id/adorn.
        missingId: {
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) break missingId;
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.adorn;
            ImageView adorn = ViewBindings.findChildViewById(rootView, id);
            if (adorn == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.descView;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) break missingId;
            // findChildViewById searches only beneath the root, and the root itself must be a
            // FrameLayout or the cast throws.
            return new FunctionItemBinding((FrameLayout) rootView, card, icon, adorn, titleView, descView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
