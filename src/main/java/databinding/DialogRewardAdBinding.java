/*
 * Gathers the eighteen child views of the dialog_reward_ad layout into final fields: four text
 * views, a FrameLayout, a ProgressBar, six numbered views and several plain views. inflate builds
 * the layout and routes it through bind, and bind can also wrap a tree inflated elsewhere. bind
 * looks up all eighteen ids in a fixed order and throws at the first one absent, so an instance
 * exists only when every field is non-null. The fields are public and final, so callers read them
 * directly but cannot replace them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog_reward_ad. */
public final class DialogRewardAdBinding implements ViewBinding {
    /**
     * rootView is the top view passed to bind, whereas rootLayout below is a FrameLayout looked up
     * by id beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final View fadeView;
    @NonNull public final TextView coinText;
    @NonNull public final View introLayer;
    @NonNull public final View rewardCard;
    @NonNull public final View firstView;
    @NonNull public final View secondView;
    @NonNull public final View thirdView;
    @NonNull public final View fourthView;
    @NonNull public final View fifthView;
    @NonNull public final View sixthView;
    /**
     * rewardButton is typed TextView, so the view under that id must be a TextView or a subclass
     * such as Button; any other type fails with ClassCastException in bind.
     */
    @NonNull public final TextView rewardButton;
    @NonNull public final View closeButton;
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final View loadingView;
    @NonNull public final TextView coinCountText;
    @NonNull public final TextView rewardHintText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final View returnLayout;

    /**
     * The constructor takes the root plus eighteen views by position; most are plain View, so
     * passing them out of order still compiles, and bind's argument list must keep the field
     * order.
     */
    public DialogRewardAdBinding(@NonNull ConstraintLayout rootView, @NonNull View fadeView, @NonNull TextView coinText, @NonNull View introLayer, @NonNull View rewardCard, @NonNull View firstView, @NonNull View secondView, @NonNull View thirdView, @NonNull View fourthView, @NonNull View fifthView, @NonNull View sixthView, @NonNull TextView rewardButton, @NonNull View closeButton, @NonNull FrameLayout rootLayout, @NonNull View loadingView, @NonNull TextView coinCountText, @NonNull TextView rewardHintText, @NonNull ProgressBar progressBar, @NonNull View returnLayout) {
        this.rootView = rootView;
        this.fadeView = fadeView;
        this.coinText = coinText;
        this.introLayer = introLayer;
        this.rewardCard = rewardCard;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.rewardButton = rewardButton;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
        this.coinCountText = coinCountText;
        this.rewardHintText = rewardHintText;
        this.progressBar = progressBar;
        this.returnLayout = returnLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRewardAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRewardAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root proper layout parameters; a
        // true attachToParent then adds it, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_reward_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRewardAdBinding bind(@NonNull View rootView) {
        int id;
        // Each of the eighteen steps writes its id before the lookup, so on a break id names the
        // first gap in this order; a tree lacking both rewardCard and progressBar reports
        // rewardCard and never looks up the rest.
        missingId: {
            id = R.id.fadeView;
            View fadeView = ViewBindings.findChildViewById(rootView, id);
            if (fadeView == null) break missingId;
            id = R.id.coinText;
            TextView coinText = ViewBindings.findChildViewById(rootView, id);
            if (coinText == null) break missingId;
            id = R.id.introLayer;
            View introLayer = ViewBindings.findChildViewById(rootView, id);
            if (introLayer == null) break missingId;
            id = R.id.rewardCard;
            View rewardCard = ViewBindings.findChildViewById(rootView, id);
            if (rewardCard == null) break missingId;
            // The six numbered views are looked up first to sixth; all are plain View, so any view
            // type fits.
            id = R.id.firstView;
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) break missingId;
            id = R.id.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) break missingId;
            id = R.id.thirdView;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) break missingId;
            id = R.id.fourthView;
            View fourthView = ViewBindings.findChildViewById(rootView, id);
            if (fourthView == null) break missingId;
            id = R.id.fifthView;
            View fifthView = ViewBindings.findChildViewById(rootView, id);
            if (fifthView == null) break missingId;
            id = R.id.sixthView;
            View sixthView = ViewBindings.findChildViewById(rootView, id);
            if (sixthView == null) break missingId;
            id = R.id.rewardButton;
            TextView rewardButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.coinCountText;
            TextView coinCountText = ViewBindings.findChildViewById(rootView, id);
            if (coinCountText == null) break missingId;
            id = R.id.rewardHintText;
            TextView rewardHintText = ViewBindings.findChildViewById(rootView, id);
            if (rewardHintText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.returnLayout;
            View returnLayout = ViewBindings.findChildViewById(rootView, id);
            if (returnLayout == null) break missingId;
            // The cast to ConstraintLayout happens only after all lookups succeed, so a wrong root
            // type fails with ClassCastException rather than with the missing-view message.
            return new DialogRewardAdBinding((ConstraintLayout) rootView, fadeView, coinText, introLayer, rewardCard, firstView, secondView, thirdView, fourthView, fifthView, sixthView, rewardButton, closeButton, rootLayout, loadingView, coinCountText, rewardHintText, progressBar, returnLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Because the failure is a plain NullPointerException, a caller catching it cannot tell
        // this case from other NullPointerExceptions by type alone; only the message names the id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
