/*
 * Binds the fragment_menu layout: a LinearLayout root with three text views, stored as aboutView,
 * versionView and webView. inflate builds the tree from the layout. bind then finds the three
 * views by ID, in that order, and throws for the first one absent. The result only holds the
 * views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment_menu. */
public final class FragmentMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final TextView aboutView;
    @NonNull public final TextView versionView;
    /**
     * A TextView despite its name; it is found by R.id.webView and is not a WebView.
     */
    @NonNull public final TextView webView;

    public FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutView, @NonNull TextView versionView, @NonNull TextView webView) {
        this.rootView = rootView;
        this.aboutView = aboutView;
        this.versionView = versionView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        // When attachToParent is true, the root is added as the parent's last child after
        // inflating.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.aboutView;
            TextView aboutView = ViewBindings.findChildViewById(rootView, id);
            if (aboutView == null) break missingId;
            id = R.id.versionView;
            TextView versionView = ViewBindings.findChildViewById(rootView, id);
            if (versionView == null) break missingId;
            id = R.id.webView;
            TextView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            return new FragmentMenuBinding((LinearLayout) rootView, aboutView, versionView, webView);
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
