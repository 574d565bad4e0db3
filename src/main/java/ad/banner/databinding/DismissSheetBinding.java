/*
 * Binds R.layout.dismiss_sheet, a FrameLayout root holding one SheetView. inflate creates the
 * layout, and bind checks for the sheet before wrapping both.
 */
package ad.banner.databinding;

import ad.banner.SheetView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dismiss_sheet (ad.banner.DismissSheetFragment). */
public final class DismissSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull public final SheetView sheet;

    public DismissSheetBinding(@NonNull FrameLayout rootView, @NonNull SheetView sheet) {
        this.rootView = rootView;
        this.sheet = sheet;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DismissSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not the parent;
        // addView then attaches it when asked.
        View root = inflater.inflate(R.layout.dismiss_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DismissSheetBinding bind(@NonNull View rootView) {
        int id = R.id.sheet;
        SheetView sheet = ViewBindings.findChildViewById(rootView, id);
        // With only one required view, no labeled block is needed; the message names the missing
        // id by its resource name.
        if (sheet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast fails with ClassCastException if the root is not a FrameLayout.
        return new DismissSheetBinding((FrameLayout) rootView, sheet);
    }
}
