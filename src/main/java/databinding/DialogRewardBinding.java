/*
 * Holds typed references for the dialog_reward layout: two FrameLayout containers, a close view, a
 * day TextView, a RecyclerView and an ImageView for the watch-ad control. inflate creates the view
 * tree and then calls bind, the single place where views are resolved. bind checks the six ids in
 * declared order and throws a NullPointerException for the first absent one, so a constructed
 * binding never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.dialog_reward. */
public final class DialogRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both adFrame and interstitialContainer are FrameLayouts, passed as the first and fourth view
     * arguments of the constructor; since they share a type, swapping them would still compile.
     */
    @NonNull public final FrameLayout adFrame;
    @NonNull public final View closeButton;
    @NonNull public final TextView dayText;
    @NonNull public final FrameLayout interstitialContainer;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ImageView watchAdButton;

    public DialogRewardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame, @NonNull View closeButton, @NonNull TextView dayText, @NonNull FrameLayout interstitialContainer, @NonNull RecyclerView recyclerView, @NonNull ImageView watchAdButton) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.closeButton = closeButton;
        this.dayText = dayText;
        this.interstitialContainer = interstitialContainer;
        this.recyclerView = recyclerView;
        this.watchAdButton = watchAdButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets parent's layout parameters but stays detached; the branch below attaches
        // it only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRewardBinding bind(@NonNull View rootView) {
        int id;
        // The ids are resolved as adFrame, closeButton, dayText, interstitialContainer,
        // recyclerView, watchAdButton; if both dayText and watchAdButton are absent, id stops at
        // dayText and the message names it.
        missingId: {
            id = R.id.adFrame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) break missingId;
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.dayText;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) break missingId;
            id = R.id.interstitialContainer;
            FrameLayout interstitialContainer = ViewBindings.findChildViewById(rootView, id);
            if (interstitialContainer == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.watchAdButton;
            // watchAdButton must be an ImageView or a subclass such as ImageButton, or this
            // assignment throws ClassCastException.
            ImageView watchAdButton = ViewBindings.findChildViewById(rootView, id);
            if (watchAdButton == null) break missingId;
            return new DialogRewardBinding((ConstraintLayout) rootView, adFrame, closeButton, dayText, interstitialContainer, recyclerView, watchAdButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
