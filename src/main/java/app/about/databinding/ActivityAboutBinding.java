/*
 * Binds the about-screen layout. bind looks up seven views below the ConstraintLayout root (the
 * title bar, the app icon, the app name, the version text and the support, privacy and terms
 * texts) and keeps each in a final public field. A caller either lets inflate create the layout or
 * passes an existing root to bind. Both paths run the same lookups, and any missing view ends in a
 * NullPointerException rather than a partly filled binding.
 */
package app.about.databinding;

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
import app.webpage.WebTitleBar;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_about. */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * toolbar is the app's WebTitleBar class; a view of another class at this id fails with
     * ClassCastException in bind.
     */
    @NonNull public final WebTitleBar toolbar;
    @NonNull public final ImageView appIcon;
    @NonNull public final TextView appName;
    @NonNull public final TextView versionText;
    @NonNull public final TextView supportView;
    @NonNull public final TextView privacyView;
    @NonNull public final TextView termsView;

    public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull WebTitleBar toolbar, @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView versionText, @NonNull TextView supportView, @NonNull TextView privacyView, @NonNull TextView termsView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appIcon = appIcon;
        this.appName = appName;
        this.versionText = versionText;
        this.supportView = supportView;
        this.privacyView = privacyView;
        this.termsView = termsView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent, so the root is inflated without parent layout
        // params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root rather than the parent;
        // addView attaches it when asked.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order, and id always holds the lookup in progress, so the exception
        // names the first missing view. For a layout with toolbar and appIcon but no appName, the
        // message reads Missing required view with ID: followed by the package and id/appName.
        missingId: {
            id = R.id.toolbar;
            WebTitleBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.appIcon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) break missingId;
            id = R.id.appName;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) break missingId;
            id = R.id.versionText;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) break missingId;
            id = R.id.supportView;
            TextView supportView = ViewBindings.findChildViewById(rootView, id);
            if (supportView == null) break missingId;
            id = R.id.privacyView;
            TextView privacyView = ViewBindings.findChildViewById(rootView, id);
            if (privacyView == null) break missingId;
            id = R.id.termsView;
            TextView termsView = ViewBindings.findChildViewById(rootView, id);
            if (termsView == null) break missingId;
            return new ActivityAboutBinding((ConstraintLayout) rootView, toolbar, appIcon, appName, versionText, supportView, privacyView, termsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
