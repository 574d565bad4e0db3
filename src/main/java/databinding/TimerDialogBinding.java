/*
 * Binds the timer_dialog layout: a ConstraintLayout root, one plain View, one LottieAnimationView
 * and three TextViews, all fetched by id in bind. The static ToStringUtil method forwards its
 * arguments unchanged to the three-argument inflate. Every creation path ends in bind, which
 * throws if any of the five ids is missing.
 */
package databinding;

import android.view.LayoutInflater;
import com.airbnb.lottie.LottieAnimationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.timer_dialog. */
public final class TimerDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field ToStringUtil shares its name with the static factory method; Java keeps fields and
     * methods in separate namespaces, so the two coexist.
     */
    @NonNull public final View ToStringUtil;
    /**
     * Typed as LottieAnimationView, so bind rejects a view of any other class under R.id.Utils
     * with ClassCastException.
     */
    @NonNull public final LottieAnimationView Utils;
    @NonNull public final TextView adapter;
    @NonNull public final TextView isIdle;
    @NonNull public final TextView presenter;

    public TimerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View ToStringUtil, @NonNull LottieAnimationView Utils, @NonNull TextView adapter, @NonNull TextView isIdle, @NonNull TextView presenter) {
        this.rootView = rootView;
        this.ToStringUtil = ToStringUtil;
        this.Utils = Utils;
        this.adapter = adapter;
        this.isIdle = isIdle;
        this.presenter = presenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.timer_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The name the callers inflate this binding by. */
    @NonNull
    public static TimerDialogBinding ToStringUtil(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates without changing behaviour, so the attach rules of inflate apply: a true
        // attachToParent needs a non-null parent.
        return inflate(inflater, parent, attachToParent);
    }

    @NonNull
    public static TimerDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run ToStringUtil, Utils, adapter, isIdle, presenter; id tracks the current one
        // so that the message after the block names the first one that is absent.
        missingId: {
            id = R.id.ToStringUtil;
            View ToStringUtil = ViewBindings.findChildViewById(rootView, id);
            if (ToStringUtil == null) break missingId;
            id = R.id.Utils;
            LottieAnimationView Utils = ViewBindings.findChildViewById(rootView, id);
            if (Utils == null) break missingId;
            id = R.id.adapter;
            TextView adapter = ViewBindings.findChildViewById(rootView, id);
            if (adapter == null) break missingId;
            id = R.id.isIdle;
            TextView isIdle = ViewBindings.findChildViewById(rootView, id);
            if (isIdle == null) break missingId;
            id = R.id.presenter;
            TextView presenter = ViewBindings.findChildViewById(rootView, id);
            if (presenter == null) break missingId;
            return new TimerDialogBinding((ConstraintLayout) rootView, ToStringUtil, Utils, adapter, isIdle, presenter);
        }
        // Example: if only presenter is missing, all four earlier checks pass and the message ends
        // in id/presenter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
