/*
 * Inflates the fragment layout, or wraps a view built from it, and exposes eleven of its children,
 * including two RecyclerViews, a LottieAnimationView and a CrosswordWordView. Both inflate
 * overloads pass the root to bind. bind looks up every child in field order and either returns a
 * binding with all of them set or throws. The thrown exception names the first id that could not
 * be found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jaldeto.puzzle.mobile.ui.crossword.CrosswordWordView;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment. */
public final class FragmentBinding implements ViewBinding {
    /**
     * Private, so callers reach the root through getRoot, which keeps the ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final FrameLayout adContainer;
    @NonNull public final View completeBanner;
    @NonNull public final RecyclerView footerRecycler;
    @NonNull public final RecyclerView gridRecycler;
    @NonNull public final View hintButton;
    @NonNull public final TextView hintLabel;
    @NonNull public final LottieAnimationView infoButton;
    @NonNull public final TextView progressText;
    @NonNull public final TextView scoreText;
    @NonNull public final TextView timerText;
    @NonNull public final CrosswordWordView wordView;

    /**
     * Arguments line up one-to-one with the fields; with four TextViews, two RecyclerViews and two
     * plain Views among them, a misordered call still compiles but binds views to the wrong names.
     */
    public FragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull View completeBanner, @NonNull RecyclerView footerRecycler, @NonNull RecyclerView gridRecycler, @NonNull View hintButton, @NonNull TextView hintLabel, @NonNull LottieAnimationView infoButton, @NonNull TextView progressText, @NonNull TextView scoreText, @NonNull TextView timerText, @NonNull CrosswordWordView wordView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.completeBanner = completeBanner;
        this.footerRecycler = footerRecycler;
        this.gridRecycler = gridRecycler;
        this.hintButton = hintButton;
        this.hintLabel = hintLabel;
        this.infoButton = infoButton;
        this.progressText = progressText;
        this.scoreText = scoreText;
        this.timerText = timerText;
        this.wordView = wordView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off lets the parent supply layout parameters without adding the
        // view twice; the explicit addView below requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order matters only for which failure is reported. If adContainer through
            // gridRecycler resolve but hintButton does not, id equals R.id.hintButton at the break
            // and that name is reported.
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.completeBanner;
            View completeBanner = ViewBindings.findChildViewById(rootView, id);
            if (completeBanner == null) break missingId;
            id = R.id.footerRecycler;
            RecyclerView footerRecycler = ViewBindings.findChildViewById(rootView, id);
            if (footerRecycler == null) break missingId;
            id = R.id.gridRecycler;
            RecyclerView gridRecycler = ViewBindings.findChildViewById(rootView, id);
            if (gridRecycler == null) break missingId;
            id = R.id.hintButton;
            View hintButton = ViewBindings.findChildViewById(rootView, id);
            if (hintButton == null) break missingId;
            id = R.id.hintLabel;
            TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
            if (hintLabel == null) break missingId;
            id = R.id.infoButton;
            LottieAnimationView infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            id = R.id.scoreText;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) break missingId;
            id = R.id.timerText;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) break missingId;
            id = R.id.wordView;
            // The lookup is typed as CrosswordWordView; if the view with this id is some other
            // class, the assignment fails with ClassCastException rather than returning null.
            CrosswordWordView wordView = ViewBindings.findChildViewById(rootView, id);
            if (wordView == null) break missingId;
            // Every child was found; the root itself is cast to ConstraintLayout, which fails for
            // any other root type.
            return new FragmentBinding((ConstraintLayout) rootView, adContainer, completeBanner, footerRecycler, gridRecycler, hintButton, hintLabel, infoButton, progressText, scoreText, timerText, wordView);
        }
        // Only the break path arrives here, with id still holding the value of the lookup that
        // returned null; it is converted to a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
