/*
 * Binds the point-of-interest search screen's layout. inflate builds the view tree with no parent
 * and passes its root to bind. bind looks up the back button, the search field and the results
 * list by ID and keeps them with the root in one holder whose fields are final. If any of these
 * views isn't found, bind throws an exception that names the ID it failed on.
 */
package app.options.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.activity_poi_search (app.options.PoiSearchActivity). */
public final class ActivityPoiSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final ImageView backButton;
    @NonNull public final EditText searchEdit;
    @NonNull public final RecyclerView recyclerView;

    public ActivityPoiSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull EditText searchEdit, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchEdit = searchEdit;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPoiSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes aren't turned into layout params.
        // Unlike the other bindings, this class has no overload that takes a parent.
        return bind(inflater.inflate(R.layout.activity_poi_search, null, false));
    }

    @NonNull
    public static ActivityPoiSearchBinding bind(@NonNull View rootView) {
        // id holds the ID of the current lookup, so the throw below names the exact view that
        // failed. For example, if the back button is found but the search field isn't, id is still
        // R.id.searchEdit when the exception is built.
        int id = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.searchEdit;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // The cast expects the layout's root to be a LinearLayout. Any other root type
                    // fails here with a ClassCastException, not with the NullPointerException
                    // below.
                    return new ActivityPoiSearchBinding((LinearLayout) rootView, backButton, searchEdit, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
