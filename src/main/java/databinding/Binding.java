/*
 * Gives typed access to the binding layout: a ConstraintLayout root with an action button and coin
 * text as TextViews, two ad frames, a close button and a loading view. Callers either inflate the
 * layout, optionally attaching it to a parent, or pass an existing view to bind. Both paths
 * require all six children to be present. bind throws on the first one it cannot find, so a
 * returned object never holds null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.binding. */
public final class Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView actionButton;
    @NonNull public final FrameLayout adFrame;
    @NonNull public final FrameLayout adLayout;
    /**
     * closeButton and loadingView are plain View references; only actionButton and coinsText are
     * TextViews and so expose setText without a cast.
     */
    @NonNull public final View closeButton;
    @NonNull public final TextView coinsText;
    @NonNull public final View loadingView;

    public Binding(@NonNull ConstraintLayout rootView, @NonNull TextView actionButton, @NonNull FrameLayout adFrame, @NonNull FrameLayout adLayout, @NonNull View closeButton, @NonNull TextView coinsText, @NonNull View loadingView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.adFrame = adFrame;
        this.adLayout = adLayout;
        this.closeButton = closeButton;
        this.coinsText = coinsText;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root gets no
        // parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return this layout's root; addView
        // below attaches it only when requested, and throws a NullPointerException if parent is
        // null in that case.
        View root = inflater.inflate(R.layout.binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Binding bind(@NonNull View rootView) {
        // Checks run in field order and id tracks the current one; e.g. if actionButton, adFrame,
        // adLayout and closeButton are found but coinsText is not, the block exits with id set to
        // coinsText and loadingView is never searched for.
        int id;
        missingId: {
            id = R.id.actionButton;
            TextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            id = R.id.adFrame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) break missingId;
            id = R.id.adLayout;
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.coinsText;
            TextView coinsText = ViewBindings.findChildViewById(rootView, id);
            if (coinsText == null) break missingId;
            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            return new Binding((ConstraintLayout) rootView, actionButton, adFrame, adLayout, closeButton, coinsText, loadingView);
        }
        // Builds the error from the resource name of the first missing id, so the message points
        // at the layout entry to restore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
