/*
 * Binds the app_service_hub layout to typed fields: a LinearLayout holding a privacy text, three
 * TextView buttons (accept, confirm, reject) and a Lottie animation view. Both inflate methods
 * route the new tree through bind. bind looks the five views up in a fixed order and builds the
 * holder only when all of them are present. Callers set text, listeners and animation state
 * through these fields after binding.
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
import com.airbnb.lottie.LottieAnimationView;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.app_service_hub. */
public final class AppServiceHub implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final TextView privacyText;
    @NonNull public final TextView acceptButton;
    @NonNull public final TextView confirmButton;
    @NonNull public final TextView rejectButton;
    /**
     * The binding only stores this Lottie view; it does not start, stop or load any animation.
     */
    @NonNull public final LottieAnimationView pulseAnimation;

    public AppServiceHub(@NonNull LinearLayout rootView, @NonNull TextView privacyText, @NonNull TextView acceptButton, @NonNull TextView confirmButton, @NonNull TextView rejectButton, @NonNull LottieAnimationView pulseAnimation) {
        this.rootView = rootView;
        this.privacyText = privacyText;
        this.acceptButton = acceptButton;
        this.confirmButton = confirmButton;
        this.rejectButton = rejectButton;
        this.pulseAnimation = pulseAnimation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppServiceHub inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params written on the XML root are not applied, since the
        // inflater has no container to build them for.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppServiceHub inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_service_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppServiceHub bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up, so that after a break it names the one that
        // was missing. Lookups run in field order and stop at the first gap.
        int id;
        missingId: {
            id = R.id.privacyText;
            TextView privacyText = ViewBindings.findChildViewById(rootView, id);
            if (privacyText == null) break missingId;
            id = R.id.acceptButton;
            TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) break missingId;
            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.rejectButton;
            TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
            if (rejectButton == null) break missingId;
            id = R.id.pulseAnimation;
            LottieAnimationView pulseAnimation = ViewBindings.findChildViewById(rootView, id);
            if (pulseAnimation == null) break missingId;
            return new AppServiceHub((LinearLayout) rootView, privacyText, acceptButton, confirmButton, rejectButton, pulseAnimation);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
