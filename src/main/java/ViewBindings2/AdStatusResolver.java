/*
 * Binds the views of R.layout.gchat_list_fragment. inflate creates the layout; bind finds the
 * title text and list views and wraps them, with the root, in one holder with final fields. Both
 * inflate overloads end in bind, so a layout that lacks a view fails the same way whether it was
 * inflated here or passed in.
 */
package ViewBindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.gchat_list_fragment. */
public final class AdStatusResolver implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final TextView titleText;
    @NonNull public final RecyclerView recyclerView;

    public AdStatusResolver(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdStatusResolver inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdStatusResolver inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root rather than the
        // parent, while the parent still supplies layout params; addView attaches it when asked.
        View root = inflater.inflate(R.layout.gchat_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdStatusResolver bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so breaking out reports the first missing view,
        // e.g. recyclerView when the title was found.
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // The cast expects a LinearLayout root; a root of another class throws
            // ClassCastException.
            return new AdStatusResolver((LinearLayout) rootView, titleText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
