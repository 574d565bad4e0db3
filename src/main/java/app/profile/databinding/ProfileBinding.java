/*
 * Binds the profile layout. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds the avatar, nickname, level, login, redeem, settings, agreement, info, coin,
 * withdraw-input and scroll views by ID and stores them with the root. The lookups run in field
 * order and stop at the first view that isn't found, throwing with that view's resource name. Once
 * built, the holder's fields are final and none of them is null.
 */
package app.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.profile. */
public final class ProfileBinding implements ViewBinding {
    /**
     * The root is private and is reached only through getRoot, which the ViewBinding interface
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView avatarView;
    @NonNull public final TextView nicknameText;
    @NonNull public final TextView nicknameLabel;
    @NonNull public final TextView levelText;
    @NonNull public final TextView loginButton;
    @NonNull public final TextView redeemButton;
    @NonNull public final ImageView settingsButton;
    @NonNull public final TextView agreementText;
    @NonNull public final TextView infoText;
    @NonNull public final TextView coinsText;
    @NonNull public final EditText withdrawInput;
    /**
     * ScrollView and NestedScrollView both extend FrameLayout, so a view of either type under this
     * ID fits this field.
     */
    @NonNull public final FrameLayout scrollView;

    public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView, @NonNull TextView nicknameText, @NonNull TextView nicknameLabel, @NonNull TextView levelText, @NonNull TextView loginButton, @NonNull TextView redeemButton, @NonNull ImageView settingsButton, @NonNull TextView agreementText, @NonNull TextView infoText, @NonNull TextView coinsText, @NonNull EditText withdrawInput, @NonNull FrameLayout scrollView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nicknameText = nicknameText;
        this.nicknameLabel = nicknameLabel;
        this.levelText = levelText;
        this.loginButton = loginButton;
        this.redeemButton = redeemButton;
        this.settingsButton = settingsButton;
        this.agreementText = agreementText;
        this.infoText = infoText;
        this.coinsText = coinsText;
        this.withdrawInput = withdrawInput;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToParent is false gives the root layout params that match
        // the parent's type. Whether the root is actually added stays up to the caller.
        View root = inflater.inflate(R.layout.profile, parent, false);
        // Attaching needs a non-null parent, or addView throws. The @Nullable on parent only holds
        // when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so it still holds the failed lookup's ID after
        // the break.
        int id;
        // A failed lookup breaks out of this block to the throw below. Reaching the return means
        // all twelve views were found.
        missingId: {
            id = R.id.avatarView;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) break missingId;
            id = R.id.nicknameText;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) break missingId;
            id = R.id.nicknameLabel;
            TextView nicknameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLabel == null) break missingId;
            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) break missingId;
            id = R.id.loginButton;
            TextView loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) break missingId;
            id = R.id.redeemButton;
            TextView redeemButton = ViewBindings.findChildViewById(rootView, id);
            if (redeemButton == null) break missingId;
            id = R.id.settingsButton;
            ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) break missingId;
            id = R.id.agreementText;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) break missingId;
            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) break missingId;
            id = R.id.coinsText;
            TextView coinsText = ViewBindings.findChildViewById(rootView, id);
            if (coinsText == null) break missingId;
            id = R.id.withdrawInput;
            EditText withdrawInput = ViewBindings.findChildViewById(rootView, id);
            if (withdrawInput == null) break missingId;
            id = R.id.scrollView;
            FrameLayout scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            // The cast expects the layout's root to be a ConstraintLayout.
            return new ProfileBinding((ConstraintLayout) rootView, avatarView, nicknameText, nicknameLabel, levelText, loginButton, redeemButton, settingsButton, agreementText, infoText, coinsText, withdrawInput, scrollView);
        }
        // getResourceName returns "package:type/entry", so a missing coin text, for example, gives
        // a message ending in ":id/coinsText".
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
