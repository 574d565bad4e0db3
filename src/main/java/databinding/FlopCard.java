package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.flop_card. */
public final class FlopCard implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final View messageFlipper;

    @NonNull
    public final TextView moneyText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View scrollView;

    @NonNull
    public final TextView streakText;

    public FlopCard(@NonNull ConstraintLayout rootView, @NonNull TextView countdownText, @NonNull View messageFlipper, @NonNull TextView moneyText, @NonNull ProgressBar progressBar, @NonNull View scrollView, @NonNull TextView streakText) {
        this.rootView = rootView;
        this.countdownText = countdownText;
        this.messageFlipper = messageFlipper;
        this.moneyText = moneyText;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.streakText = streakText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlopCard inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlopCard inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.flop_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlopCard bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) {
                break missingId;
            }

            id = R.id.messageFlipper;
            View messageFlipper = ViewBindings.findChildViewById(rootView, id);
            if (messageFlipper == null) {
                break missingId;
            }

            id = R.id.moneyText;
            TextView moneyText = ViewBindings.findChildViewById(rootView, id);
            if (moneyText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            View scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.streakText;
            TextView streakText = ViewBindings.findChildViewById(rootView, id);
            if (streakText == null) {
                break missingId;
            }

            return new FlopCard((ConstraintLayout) rootView, countdownText, messageFlipper, moneyText, progressBar, scrollView, streakText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
