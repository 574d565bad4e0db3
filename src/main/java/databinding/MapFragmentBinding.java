/*
 * Collects the thirteen child views of the map_fragment layout into public final fields, so
 * callers reach them without repeated findViewById calls. inflate creates the tree under an
 * optional parent and delegates to bind, which resolves each id in a fixed order inside one
 * labelled block and stops at the first one that is absent. The binding keeps no other state;
 * getRoot returns the outer ConstraintLayout, which is separate from the inner rootLayout field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.map_fragment. */
public final class MapFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and handed out through getRoot as the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final FrameLayout controlPanel;
    @NonNull public final ImageView filterButton;
    @NonNull public final FrameLayout infoPanel;
    @NonNull public final TextView infoText;
    /**
     * Several buttons are typed as plain View, so callers can rely only on View methods such as
     * click listeners and visibility without a cast.
     */
    @NonNull public final View locationButton;
    @NonNull public final ImageView mapTypeButton;
    @NonNull public final View nextButton;
    @NonNull public final View prevButton;
    @NonNull public final View refreshButton;
    @NonNull public final RecyclerView resultRecycler;
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final View settingsButton;

    public MapFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull FrameLayout controlPanel, @NonNull ImageView filterButton, @NonNull FrameLayout infoPanel, @NonNull TextView infoText, @NonNull View locationButton, @NonNull ImageView mapTypeButton, @NonNull View nextButton, @NonNull View prevButton, @NonNull View refreshButton, @NonNull RecyclerView resultRecycler, @NonNull ConstraintLayout rootLayout, @NonNull View settingsButton) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.controlPanel = controlPanel;
        this.filterButton = filterButton;
        this.infoPanel = infoPanel;
        this.infoText = infoText;
        this.locationButton = locationButton;
        this.mapTypeButton = mapTypeButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.refreshButton = refreshButton;
        this.resultRecycler = resultRecycler;
        this.rootLayout = rootLayout;
        this.settingsButton = settingsButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards means the parent only supplies layout
        // params during inflation; with attachToParent true the parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.map_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before looking it up, so a break leaves id naming the view that
        // failed; with thirteen checks in a row the exception reports only the first missing view,
        // for example filterButton even if settingsButton is also absent.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.controlPanel;
            FrameLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
            if (controlPanel == null) break missingId;
            id = R.id.filterButton;
            ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) break missingId;
            id = R.id.infoPanel;
            FrameLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) break missingId;
            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) break missingId;
            id = R.id.locationButton;
            View locationButton = ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) break missingId;
            id = R.id.mapTypeButton;
            ImageView mapTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeButton == null) break missingId;
            id = R.id.nextButton;
            View nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            id = R.id.prevButton;
            View prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) break missingId;
            id = R.id.refreshButton;
            View refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) break missingId;
            id = R.id.resultRecycler;
            RecyclerView resultRecycler = ViewBindings.findChildViewById(rootView, id);
            if (resultRecycler == null) break missingId;
            // findChildViewById does not match the root itself, so this lookup finds an inner
            // ConstraintLayout carrying the rootLayout id rather than returning rootView.
            id = R.id.rootLayout;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.settingsButton;
            View settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) break missingId;
            // The root is cast only after every lookup succeeds, so a wrongly typed root surfaces
            // as ClassCastException rather than as the missing-view message.
            return new MapFragmentBinding((ConstraintLayout) rootView, adContainer, controlPanel, filterButton, infoPanel, infoText, locationButton, mapTypeButton, nextButton, prevButton, refreshButton, resultRecycler, rootLayout, settingsButton);
        }
        // Reached only through a break, when id holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
