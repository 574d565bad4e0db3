/*
 * Inflates the flop_card layout, or wraps a view built from it, and holds typed references to
 * eleven of its children: buttons, texts, a list, a flipper, a progress bar and a frame. Both
 * inflate overloads hand the root to bind. bind resolves the children one after another in the
 * same order as the fields. The first lookup that comes back null stops the chain, and an
 * exception names that id, so a binding is only returned with all eleven views present.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.AdapterViewFlipper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.flop_card. */
public final class FlopCard implements ViewBinding {
    /**
     * The root is private and reached only through getRoot, which returns it typed as
     * ConstraintLayout rather than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View closeButton;
    @NonNull public final TextView countdownText;
    @NonNull public final RecyclerView dayList;
    @NonNull public final View finishButton;
    @NonNull public final AdapterViewFlipper messageFlipper;
    @NonNull public final TextView moneyText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final FrameLayout scrollView;
    @NonNull public final View signButton;
    @NonNull public final TextView streakText;
    @NonNull public final TextView vipDaysText;

    /**
     * Arguments follow the field order exactly; several share a type (four TextViews, three plain
     * Views), so swapping two of them compiles but binds the wrong view.
     */
    public FlopCard(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull TextView countdownText, @NonNull RecyclerView dayList, @NonNull View finishButton, @NonNull AdapterViewFlipper messageFlipper, @NonNull TextView moneyText, @NonNull ProgressBar progressBar, @NonNull FrameLayout scrollView, @NonNull View signButton, @NonNull TextView streakText, @NonNull TextView vipDaysText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.countdownText = countdownText;
        this.dayList = dayList;
        this.finishButton = finishButton;
        this.messageFlipper = messageFlipper;
        this.moneyText = moneyText;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.signButton = signButton;
        this.streakText = streakText;
        this.vipDaysText = vipDaysText;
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
        // Passing false to inflate keeps the parent only as a source of layout parameters; the
        // explicit addView then attaches it. That step throws if attachToParent is true and parent
        // is null.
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
            // Lookups run in a fixed order and each one assigns id first. If, say, closeButton and
            // countdownText are found but dayList is not, the break leaves id set to dayList, and
            // that name appears in the exception.
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.dayList;
            RecyclerView dayList = ViewBindings.findChildViewById(rootView, id);
            if (dayList == null) break missingId;
            id = R.id.finishButton;
            View finishButton = ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) break missingId;
            id = R.id.messageFlipper;
            AdapterViewFlipper messageFlipper = ViewBindings.findChildViewById(rootView, id);
            if (messageFlipper == null) break missingId;
            id = R.id.moneyText;
            TextView moneyText = ViewBindings.findChildViewById(rootView, id);
            if (moneyText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.scrollView;
            FrameLayout scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.signButton;
            View signButton = ViewBindings.findChildViewById(rootView, id);
            if (signButton == null) break missingId;
            id = R.id.streakText;
            TextView streakText = ViewBindings.findChildViewById(rootView, id);
            if (streakText == null) break missingId;
            id = R.id.vipDaysText;
            TextView vipDaysText = ViewBindings.findChildViewById(rootView, id);
            if (vipDaysText == null) break missingId;
            // All eleven lookups succeeded; the cast requires the inflated root to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new FlopCard((ConstraintLayout) rootView, closeButton, countdownText, dayList, finishButton, messageFlipper, moneyText, progressBar, scrollView, signButton, streakText, vipDaysText);
        }
        // Only the break path reaches this point; the numeric id is converted to its resource name
        // so the failure message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
