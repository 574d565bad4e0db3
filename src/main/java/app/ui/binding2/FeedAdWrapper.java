/*
 * Binds the feed_ad_wrapper layout, a LinearLayout item holding an icon and a title. bind takes
 * the root itself as itemRoot and looks up the icon and title below it, failing with the first
 * missing ID. inflate creates the tree and passes it to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.feed_ad_wrapper. */
public final class FeedAdWrapper implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind fills both from the root, so a change made through either one
     * shows on the other.
     */
    @NonNull public final LinearLayout itemRoot;
    @NonNull public final ImageView iconView;
    @NonNull public final TextView titleView;

    public FeedAdWrapper(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRoot, @NonNull ImageView iconView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.itemRoot = itemRoot;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedAdWrapper inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedAdWrapper inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind requires.
        View root = inflater.inflate(R.layout.feed_ad_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedAdWrapper bind(@NonNull View rootView) {
        int id;
        missingId: {
            // itemRoot needs no lookup, so it can never take the missing-ID path. A root that is
            // not a LinearLayout fails here with ClassCastException before any ID is tried.
            LinearLayout itemRoot = (LinearLayout) rootView;
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            return new FeedAdWrapper((LinearLayout) rootView, itemRoot, iconView, titleView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
