/*
 * Binds R.layout.ad_prompt. bind finds the ad container and ad layout, the amount and date texts,
 * a download button, a pulse image and a scale layer beneath the ConstraintLayout root, and keeps
 * them in final fields. Both inflate forms create the layout and end in bind. A root that lacks
 * any of the seven views fails at once instead of yielding a partial binding.
 */
package app.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.ad_prompt. */
public final class AdPromptBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final FrameLayout adLayout;
    @NonNull public final TextView amountText;
    @NonNull public final TextView dateText;
    /**
     * downloadButton and pulseImage are typed as plain View, so the layout may use any view class
     * for them; the three FrameLayout fields do require that class.
     */
    @NonNull public final View downloadButton;
    @NonNull public final View pulseImage;
    @NonNull public final FrameLayout scaleLayer;

    public AdPromptBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull FrameLayout adLayout, @NonNull TextView amountText, @NonNull TextView dateText, @NonNull View downloadButton, @NonNull View pulseImage, @NonNull FrameLayout scaleLayer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.amountText = amountText;
        this.dateText = dateText;
        this.downloadButton = downloadButton;
        this.pulseImage = pulseImage;
        this.scaleLayer = scaleLayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout's own root, which bind
        // needs; addView attaches it when asked.
        View root = inflater.inflate(R.layout.ad_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdPromptBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup under way, so leaving the block reports the first missing view in
        // the order adContainer through scaleLayer. If only pulseImage is missing, the message
        // ends in id/pulseImage.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.adLayout;
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) break missingId;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) break missingId;
            id = R.id.downloadButton;
            View downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) break missingId;
            id = R.id.pulseImage;
            View pulseImage = ViewBindings.findChildViewById(rootView, id);
            if (pulseImage == null) break missingId;
            id = R.id.scaleLayer;
            FrameLayout scaleLayer = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayer == null) break missingId;
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new AdPromptBinding((ConstraintLayout) rootView, adContainer, adLayout, amountText, dateText, downloadButton, pulseImage, scaleLayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
