/*
 * Binds a LinearLayout-rooted page holding a back ImageView and two RecyclerViews, resolving its
 * layout and ids from the R class imported above rather than the one the other bindings use.
 * inflate builds the tree and passes it to bind, which checks the three ids in order and throws on
 * the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.mob.ui.brivelin.R;

/** View binding for the novice plan page, R.layout.layout_7f0b002c of the first commit's brivelin R. */
public final class NoviceAwardActivityBinding implements ViewBinding {
    /**
     * Unlike the other bindings here the root is a LinearLayout, so bind's cast and getRoot's
     * return type follow that.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final ImageView backButton;
    @NonNull public final RecyclerView featureList;
    @NonNull public final RecyclerView groupList;

    public NoviceAwardActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull RecyclerView featureList, @NonNull RecyclerView groupList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.featureList = featureList;
        this.groupList = groupList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoviceAwardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoviceAwardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_7f0b002c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoviceAwardActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ids are numbered resource fields; the binding field each lookup fills is what
            // gives it meaning here, and the exception reports the resource name of whichever id
            // failed.
            id = R.id.id_7f0801cd;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.id_7f0801ce;
            RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
            if (featureList == null) break missingId;
            id = R.id.id_7f080223;
            RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) break missingId;
            // The cast to LinearLayout comes after the three lookups, so a root of another type
            // throws ClassCastException only once all children are found.
            return new NoviceAwardActivityBinding((LinearLayout) rootView, backButton, featureList, groupList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
