package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment_wheel. */
public final class FragmentWheelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout bannerContainer;
    @NonNull public final Switch drawSwitch;
    @NonNull public final TextView freeLabel;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View startButton;
    @NonNull public final TextView timesLabel;
    @NonNull public final FrameLayout topLayout;
    @NonNull public final LottieAnimationView wheelAnimation;

    public FragmentWheelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerContainer, @NonNull Switch drawSwitch, @NonNull TextView freeLabel, @NonNull RecyclerView recyclerView, @NonNull View startButton, @NonNull TextView timesLabel, @NonNull FrameLayout topLayout, @NonNull LottieAnimationView wheelAnimation) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.drawSwitch = drawSwitch;
        this.freeLabel = freeLabel;
        this.recyclerView = recyclerView;
        this.startButton = startButton;
        this.timesLabel = timesLabel;
        this.topLayout = topLayout;
        this.wheelAnimation = wheelAnimation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWheelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) break missingId;
            id = R.id.drawSwitch;
            Switch drawSwitch = ViewBindings.findChildViewById(rootView, id);
            if (drawSwitch == null) break missingId;
            id = R.id.freeLabel;
            TextView freeLabel = ViewBindings.findChildViewById(rootView, id);
            if (freeLabel == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.startButton;
            View startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) break missingId;
            id = R.id.timesLabel;
            TextView timesLabel = ViewBindings.findChildViewById(rootView, id);
            if (timesLabel == null) break missingId;
            id = R.id.topLayout;
            FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) break missingId;
            id = R.id.wheelAnimation;
            LottieAnimationView wheelAnimation = ViewBindings.findChildViewById(rootView, id);
            if (wheelAnimation == null) break missingId;
            return new FragmentWheelBinding((ConstraintLayout) rootView, bannerContainer, drawSwitch, freeLabel, recyclerView, startButton, timesLabel, topLayout, wheelAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
