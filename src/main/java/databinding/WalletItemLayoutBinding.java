/*
 * Binds the wallet_item_layout layout: a ConstraintLayout root plus child views typed as View,
 * TextView, ImageView, FrameLayout, ProgressBar or RecyclerView. bind looks up 38 ids in
 * alphabetical order of their names and passes the views in that same order to the constructor.
 * Any absent id aborts with a NullPointerException naming the first missing one. Both inflate
 * overloads end in bind, and every field is final once constructed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.wallet_item_layout. */
public final class WalletItemLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object bind received, cast to ConstraintLayout after all
     * lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * acceptButton and the other plain View fields, such as btnClose, cancelButton and
     * withdrawButton, accept any view class in bind.
     */
    @NonNull public final View acceptButton;
    /**
     * adContainer, progressContainer, rootLayout, waveLayer and withdrawLayout are typed
     * FrameLayout; a view of another class under one of these ids fails the cast in bind.
     */
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView amountText;
    @NonNull public final TextView balanceText;
    @NonNull public final TextView counterText;
    /**
     * btnCheckIn, btnWatchAd and refreshButton must be ImageViews, while btnClose, btnReward and
     * btnRules are held only as View; bind enforces these exact types.
     */
    @NonNull public final ImageView btnCheckIn;
    @NonNull public final View btnClose;
    @NonNull public final View btnReward;
    @NonNull public final View btnRules;
    @NonNull public final ImageView btnWatchAd;
    @NonNull public final View cancelButton;
    @NonNull public final View closeButton;
    /**
     * coinIcon, iconImage, leftImage and rightImage are ImageViews, whereas ivBadge and ivCoin are
     * held only as View.
     */
    @NonNull public final ImageView coinIcon;
    @NonNull public final TextView coinTotalText;
    @NonNull public final View confirmButton;
    @NonNull public final TextView dayText;
    @NonNull public final View dismissButton;
    @NonNull public final View gotItButton;
    @NonNull public final View helpButton;
    @NonNull public final View historyButton;
    @NonNull public final ImageView iconImage;
    @NonNull public final View ivBadge;
    @NonNull public final View ivCoin;
    @NonNull public final ImageView leftImage;
    @NonNull public final View noticeView;
    /**
     * The only ProgressBar reference; bind requires a ProgressBar or a subclass under
     * R.id.progressBar.
     */
    @NonNull public final ProgressBar progressBar;
    @NonNull public final FrameLayout progressContainer;
    /**
     * The only RecyclerView reference; the binding sets nothing on it, so its adapter and layout
     * manager are left to whoever uses the binding.
     */
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ImageView refreshButton;
    @NonNull public final View rewardButton;
    @NonNull public final ImageView rightImage;
    /**
     * rootLayout can never be the same object as the root: it must be a FrameLayout, the root must
     * be a ConstraintLayout, and neither class extends the other.
     */
    @NonNull public final FrameLayout rootLayout;
    @NonNull public final View tipView;
    /**
     * tvCoinBalance, tvProgress and tvTotalDays, like amountText, coinTotalText and dayText, must
     * be TextViews in bind.
     */
    @NonNull public final TextView tvCoinBalance;
    @NonNull public final TextView tvProgress;
    @NonNull public final TextView tvTotalDays;
    @NonNull public final FrameLayout waveLayer;
    @NonNull public final View withdrawButton;
    @NonNull public final FrameLayout withdrawLayout;

    /**
     * Arguments come in the same alphabetical order that bind looks them up in; since many share a
     * type, swapping two same-typed arguments would still compile and bind the wrong views.
     */
    public WalletItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View acceptButton, @NonNull FrameLayout adContainer, @NonNull TextView amountText, @NonNull TextView balanceText, @NonNull ImageView btnCheckIn, @NonNull View btnClose, @NonNull View btnReward, @NonNull View btnRules, @NonNull ImageView btnWatchAd, @NonNull View cancelButton, @NonNull View closeButton, @NonNull ImageView coinIcon, @NonNull TextView coinTotalText, @NonNull View confirmButton, @NonNull TextView dayText, @NonNull View dismissButton, @NonNull View gotItButton, @NonNull View helpButton, @NonNull View historyButton, @NonNull ImageView iconImage, @NonNull View ivBadge, @NonNull View ivCoin, @NonNull ImageView leftImage, @NonNull View noticeView, @NonNull ProgressBar progressBar, @NonNull FrameLayout progressContainer, @NonNull RecyclerView recyclerView, @NonNull ImageView refreshButton, @NonNull View rewardButton, @NonNull ImageView rightImage, @NonNull FrameLayout rootLayout, @NonNull View tipView, @NonNull TextView tvCoinBalance, @NonNull TextView tvProgress, @NonNull TextView tvTotalDays, @NonNull FrameLayout waveLayer, @NonNull View withdrawButton, @NonNull FrameLayout withdrawLayout) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.adContainer = adContainer;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.counterText = balanceText;
        this.btnCheckIn = btnCheckIn;
        this.btnClose = btnClose;
        this.btnReward = btnReward;
        this.btnRules = btnRules;
        this.btnWatchAd = btnWatchAd;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.coinIcon = coinIcon;
        this.coinTotalText = coinTotalText;
        this.confirmButton = confirmButton;
        this.dayText = dayText;
        this.dismissButton = dismissButton;
        this.gotItButton = gotItButton;
        this.helpButton = helpButton;
        this.historyButton = historyButton;
        this.iconImage = iconImage;
        this.ivBadge = ivBadge;
        this.ivCoin = ivCoin;
        this.leftImage = leftImage;
        this.noticeView = noticeView;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.recyclerView = recyclerView;
        this.refreshButton = refreshButton;
        this.rewardButton = rewardButton;
        this.rightImage = rightImage;
        this.rootLayout = rootLayout;
        this.tipView = tipView;
        this.tvCoinBalance = tvCoinBalance;
        this.tvProgress = tvProgress;
        this.tvTotalDays = tvTotalDays;
        this.waveLayer = waveLayer;
        this.withdrawButton = withdrawButton;
        this.withdrawLayout = withdrawLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout cast in bind, not rootLayout.
        return rootView;
    }

    @NonNull
    public static WalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the root have no parent to produce
        // layout params from, and the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the wallet_item_layout root; bind needs
        // that root, not parent, to find the 38 children.
        View root = inflater.inflate(R.layout.wallet_item_layout, parent, false);
        if (attachToParent) {
            // Runs only after inflation succeeds; a true attachToParent with a null parent makes
            // this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first and breaks out on null, so only one id, the first absent in
        // lookup order, reaches the error message, and views already found are discarded.
        missingId: {
            id = R.id.acceptButton;
            // acceptButton is a plain View, so any class passes here; for typed targets such as
            // btnCheckIn, a view of another class throws ClassCastException at the assignment.
            View acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) break missingId;
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.balanceText;
            // balanceText is looked up before btnCheckIn, so if both are missing, only balanceText
            // is reported.
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) break missingId;
            id = R.id.btnCheckIn;
            ImageView btnCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckIn == null) break missingId;
            id = R.id.btnClose;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) break missingId;
            id = R.id.btnReward;
            View btnReward = ViewBindings.findChildViewById(rootView, id);
            if (btnReward == null) break missingId;
            id = R.id.btnRules;
            View btnRules = ViewBindings.findChildViewById(rootView, id);
            if (btnRules == null) break missingId;
            id = R.id.btnWatchAd;
            ImageView btnWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchAd == null) break missingId;
            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.coinIcon;
            ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) break missingId;
            id = R.id.coinTotalText;
            TextView coinTotalText = ViewBindings.findChildViewById(rootView, id);
            if (coinTotalText == null) break missingId;
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.dayText;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) break missingId;
            id = R.id.dismissButton;
            View dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) break missingId;
            id = R.id.gotItButton;
            View gotItButton = ViewBindings.findChildViewById(rootView, id);
            if (gotItButton == null) break missingId;
            id = R.id.helpButton;
            View helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) break missingId;
            id = R.id.historyButton;
            View historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) break missingId;
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = R.id.ivBadge;
            View ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) break missingId;
            id = R.id.ivCoin;
            View ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) break missingId;
            id = R.id.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) break missingId;
            id = R.id.noticeView;
            View noticeView = ViewBindings.findChildViewById(rootView, id);
            if (noticeView == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressContainer;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) break missingId;
            id = R.id.recyclerView;
            // The RecyclerView lookup is the 27th of 38; a missing recyclerView is reported even
            // if later ids such as withdrawLayout are also absent.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.refreshButton;
            ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) break missingId;
            id = R.id.rewardButton;
            View rewardButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardButton == null) break missingId;
            id = R.id.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) break missingId;
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) break missingId;
            id = R.id.tipView;
            View tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) break missingId;
            id = R.id.tvCoinBalance;
            TextView tvCoinBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinBalance == null) break missingId;
            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) break missingId;
            id = R.id.tvTotalDays;
            TextView tvTotalDays = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDays == null) break missingId;
            id = R.id.waveLayer;
            FrameLayout waveLayer = ViewBindings.findChildViewById(rootView, id);
            if (waveLayer == null) break missingId;
            id = R.id.withdrawButton;
            View withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) break missingId;
            id = R.id.withdrawLayout;
            FrameLayout withdrawLayout = ViewBindings.findChildViewById(rootView, id);
            if (withdrawLayout == null) break missingId;
            // Reached only after all 38 checks pass; the root cast comes last, so a wrong root
            // class is reported only when every child exists.
            return new WalletItemLayoutBinding((ConstraintLayout) rootView, acceptButton, adContainer, amountText, balanceText, btnCheckIn, btnClose, btnReward, btnRules, btnWatchAd, cancelButton, closeButton, coinIcon, coinTotalText, confirmButton, dayText, dismissButton, gotItButton, helpButton, historyButton, iconImage, ivBadge, ivCoin, leftImage, noticeView, progressBar, progressContainer, recyclerView, refreshButton, rewardButton, rightImage, rootLayout, tipView, tvCoinBalance, tvProgress, tvTotalDays, waveLayer, withdrawButton, withdrawLayout);
        }
        // Example: if the layout lacks tipView and tvProgress, the checks pass for the first 31
        // ids, break at tipView, and the message ends in id/tipView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
