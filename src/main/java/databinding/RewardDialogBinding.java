/*
 * Inflates the reward_dialog layout and exposes forty-two of its descendants through typed public
 * fields, from ad and banner containers to progress texts and a RecyclerView. Callers use one of
 * the inflate overloads or call bind on an already inflated view; bind performs every lookup in a
 * fixed order and constructs the binding only when all succeed. A single missing view makes
 * binding fail with a NullPointerException naming that view's resource, so the layout and this
 * class must declare the same ids. getRoot returns the ConstraintLayout the views were found
 * under.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.reward_dialog. */
public final class RewardDialogBinding implements ViewBinding {
    /**
     * Root of the hierarchy the fields were looked up in; bind casts the passed view to
     * ConstraintLayout, so a layout rooted in another type throws ClassCastException before any
     * field is stored.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * FrameLayout fields (adContainer, bannerContainer, layout, rootLayout, scaleLayer) are typed
     * containers, so callers can add children to them without casting.
     */
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView amountText;
    @NonNull public final FrameLayout bannerContainer;
    /**
     * Fields typed plain View, such as btnCancel and claimButton, never fail bind on type, since
     * every view qualifies; callers needing a subclass API must cast these themselves.
     */
    @NonNull public final View btnCancel;
    @NonNull public final TextView btnReward;
    @NonNull public final View claimButton;
    @NonNull public final View closeButton;
    @NonNull public final TextView closeText;
    @NonNull public final View coinBg;
    @NonNull public final TextView coinEmoji;
    @NonNull public final View coinView;
    @NonNull public final TextView countdownText;
    @NonNull public final View handLeft;
    @NonNull public final View handRight;
    @NonNull public final FrameLayout layout;
    @NonNull public final View overlay;
    @NonNull public final ProgressBar progressBar;
    /**
     * The two ImageView fields, pulseImage and rewardImage, are cast during bind, so a view of
     * another class under these ids throws ClassCastException there.
     */
    @NonNull public final ImageView pulseImage;
    @NonNull public final View rewardButton;
    @NonNull public final TextView rewardDesc;
    @NonNull public final ImageView rewardImage;
    /**
     * rootLayout is found among rootView's descendants, so it is a separate FrameLayout inside the
     * ConstraintLayout root, not the root itself.
     */
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final TextView textPanel;
    @NonNull public final TextView tvDesc;
    @NonNull public final TextView tvProgressCount;
    @NonNull public final TextView tvTotal;
    @NonNull public final TextView watchButton;
    @NonNull public final View watchAdButton;
    @NonNull public final FrameLayout scaleLayer;
    @NonNull public final TextView rewardText;
    /**
     * recyclerView is returned as found; bind attaches no adapter or layout manager, so the caller
     * must set these before it shows items.
     */
    @NonNull public final RecyclerView recyclerView;
    /**
     * bounceAnimator through firstResume are all typed View and are looked up by their ids like
     * every other field; their names say nothing shown here about their content.
     */
    @NonNull public final View bounceAnimator;
    @NonNull public final View countdown;
    @NonNull public final View isIdle;
    @NonNull public final View titleView;
    @NonNull public final View coinsView;
    @NonNull public final View pendingCoinsView;
    @NonNull public final View presenter;
    @NonNull public final View hintView;
    @NonNull public final View firstResume;
    /**
     * tvTargetCoins and tvProgressHint are the last two lookups in bind, so they are only reached
     * once all forty earlier views have been found.
     */
    @NonNull public final TextView tvTargetCoins;
    @NonNull public final TextView tvProgressHint;

    /**
     * Takes the root plus forty-two views in the same order bind passes them; the constructor
     * checks nothing, so the non-null guarantee holds only for instances made by bind.
     */
    public RewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView amountText, @NonNull FrameLayout bannerContainer, @NonNull View btnCancel, @NonNull TextView btnReward, @NonNull View claimButton, @NonNull View closeButton, @NonNull TextView closeText, @NonNull View coinBg, @NonNull TextView coinEmoji, @NonNull View coinView, @NonNull TextView countdownText, @NonNull View handLeft, @NonNull View handRight, @NonNull FrameLayout layout, @NonNull View overlay, @NonNull ProgressBar progressBar, @NonNull ImageView pulseImage, @NonNull View rewardButton, @NonNull TextView rewardDesc, @NonNull ImageView rewardImage, @NonNull FrameLayout rootLayout, @NonNull TextView textPanel, @NonNull TextView tvDesc, @NonNull TextView tvProgressCount, @NonNull TextView tvTotal, @NonNull TextView watchButton, @NonNull View watchAdButton, @NonNull FrameLayout scaleLayer, @NonNull TextView rewardText, @NonNull RecyclerView recyclerView, @NonNull View bounceAnimator, @NonNull View countdown, @NonNull View isIdle, @NonNull View titleView, @NonNull View coinsView, @NonNull View pendingCoinsView, @NonNull View presenter, @NonNull View hintView, @NonNull View firstResume, @NonNull TextView tvTargetCoins, @NonNull TextView tvProgressHint) {
        // The assignments run in a different order from the parameters; each only stores a final
        // field with no dependence on another, so the order has no effect.
        this.tvProgressHint = tvProgressHint;
        this.tvTargetCoins = tvTargetCoins;
        this.firstResume = firstResume;
        this.hintView = hintView;
        this.presenter = presenter;
        this.pendingCoinsView = pendingCoinsView;
        this.coinsView = coinsView;
        this.titleView = titleView;
        this.isIdle = isIdle;
        this.countdown = countdown;
        this.bounceAnimator = bounceAnimator;
        this.recyclerView = recyclerView;
        this.rewardText = rewardText;
        this.scaleLayer = scaleLayer;
        this.watchAdButton = watchAdButton;
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.amountText = amountText;
        this.bannerContainer = bannerContainer;
        this.btnCancel = btnCancel;
        this.btnReward = btnReward;
        this.claimButton = claimButton;
        this.closeButton = closeButton;
        this.closeText = closeText;
        this.coinBg = coinBg;
        this.coinEmoji = coinEmoji;
        this.coinView = coinView;
        this.countdownText = countdownText;
        this.handLeft = handLeft;
        this.handRight = handRight;
        this.layout = layout;
        this.overlay = overlay;
        this.progressBar = progressBar;
        this.pulseImage = pulseImage;
        this.rewardButton = rewardButton;
        this.rewardDesc = rewardDesc;
        this.rewardImage = rewardImage;
        this.rootLayout = rootLayout;
        this.textPanel = textPanel;
        this.tvDesc = tvDesc;
        this.tvProgressCount = tvProgressCount;
        this.tvTotal = tvTotal;
        this.watchButton = watchButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a container; use the
        // three-argument overload when the caller's container should shape them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false in this call so the parent only lends layout params;
        // attaching happens explicitly below.
        View root = inflater.inflate(R.layout.reward_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in the shared local before searching, and a null result breaks
        // out of this block to the error path with that id still set.
        missingId: {
            id = R.id.adContainer;
            // findChildViewById searches rootView's descendants; its generic return is cast to the
            // declared local type, so a view of the wrong class throws ClassCastException instead
            // of reaching the missing-id message.
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) break missingId;
            id = R.id.btnCancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) break missingId;
            id = R.id.btnReward;
            TextView btnReward = ViewBindings.findChildViewById(rootView, id);
            if (btnReward == null) break missingId;
            id = R.id.claimButton;
            View claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.closeText;
            TextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) break missingId;
            id = R.id.coinBg;
            View coinBg = ViewBindings.findChildViewById(rootView, id);
            if (coinBg == null) break missingId;
            id = R.id.coinEmoji;
            TextView coinEmoji = ViewBindings.findChildViewById(rootView, id);
            if (coinEmoji == null) break missingId;
            id = R.id.coinView;
            View coinView = ViewBindings.findChildViewById(rootView, id);
            if (coinView == null) break missingId;
            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;
            id = R.id.handLeft;
            View handLeft = ViewBindings.findChildViewById(rootView, id);
            if (handLeft == null) break missingId;
            id = R.id.handRight;
            View handRight = ViewBindings.findChildViewById(rootView, id);
            if (handRight == null) break missingId;
            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) break missingId;
            id = R.id.progressBar;
            // progressBar is looked up by the same id name used in the other binding classes; each
            // layout resolves it within its own hierarchy, so lookups here see only this dialog's
            // views.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.pulseImage;
            ImageView pulseImage = ViewBindings.findChildViewById(rootView, id);
            if (pulseImage == null) break missingId;
            id = R.id.rewardButton;
            View rewardButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardButton == null) break missingId;
            id = R.id.rewardDesc;
            TextView rewardDesc = ViewBindings.findChildViewById(rootView, id);
            if (rewardDesc == null) break missingId;
            id = R.id.rewardImage;
            ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
            if (rewardImage == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.textPanel;
            TextView textPanel = ViewBindings.findChildViewById(rootView, id);
            if (textPanel == null) break missingId;
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) break missingId;
            id = R.id.tvProgressCount;
            TextView tvProgressCount = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressCount == null) break missingId;
            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) break missingId;
            id = R.id.watchButton;
            TextView watchButton = ViewBindings.findChildViewById(rootView, id);
            if (watchButton == null) break missingId;
            id = R.id.watchAdButton;
            View watchAdButton = ViewBindings.findChildViewById(rootView, id);
            if (watchAdButton == null) break missingId;
            id = R.id.scaleLayer;
            FrameLayout scaleLayer = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayer == null) break missingId;
            id = R.id.rewardText;
            TextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) break missingId;
            id = R.id.recyclerView;
            // A RecyclerView under this id passes the cast whether or not it is configured; bind
            // checks only presence and class.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.bounceAnimator;
            View bounceAnimator = ViewBindings.findChildViewById(rootView, id);
            if (bounceAnimator == null) break missingId;
            id = R.id.countdown;
            View countdown = ViewBindings.findChildViewById(rootView, id);
            if (countdown == null) break missingId;
            id = R.id.isIdle;
            View isIdle = ViewBindings.findChildViewById(rootView, id);
            if (isIdle == null) break missingId;
            id = R.id.titleView;
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.coinsView;
            View coinsView = ViewBindings.findChildViewById(rootView, id);
            if (coinsView == null) break missingId;
            id = R.id.pendingCoinsView;
            View pendingCoinsView = ViewBindings.findChildViewById(rootView, id);
            if (pendingCoinsView == null) break missingId;
            id = R.id.presenter;
            View presenter = ViewBindings.findChildViewById(rootView, id);
            if (presenter == null) break missingId;
            id = R.id.hintView;
            View hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) break missingId;
            id = R.id.firstResume;
            View firstResume = ViewBindings.findChildViewById(rootView, id);
            if (firstResume == null) break missingId;
            id = R.id.tvTargetCoins;
            TextView tvTargetCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetCoins == null) break missingId;
            id = R.id.tvProgressHint;
            TextView tvProgressHint = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressHint == null) break missingId;
            // Reached only when all forty-two lookups returned views, which is why every field in
            // the binding can be declared non-null.
            return new RewardDialogBinding((ConstraintLayout) rootView, adContainer, amountText, bannerContainer, btnCancel, btnReward, claimButton, closeButton, closeText, coinBg, coinEmoji, coinView, countdownText, handLeft, handRight, layout, overlay, progressBar, pulseImage, rewardButton, rewardDesc, rewardImage, rootLayout, textPanel, tvDesc, tvProgressCount, tvTotal, watchButton, watchAdButton, scaleLayer, rewardText, recyclerView, bounceAnimator, countdown, isIdle, titleView, coinsView, pendingCoinsView, presenter, hintView, firstResume, tvTargetCoins, tvProgressHint);
        }
        // Reports just the first missing view in lookup order: if adContainer and tvTotal are both
        // absent, the break happens at adContainer and later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
