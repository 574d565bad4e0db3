/*
 * Binds the fragment_quiz2 layout under a LinearLayout root. Its nine bound views are question,
 * answer, explanation, user-answer and result texts, a correct and a wrong icon, and reveal and
 * action buttons that are TextViews. inflate builds the tree and passes it to bind, which looks
 * the nine views up one after another and fails on the first missing one. The binding only holds
 * the views; showing, hiding and filling them is left to the code that uses it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.fragment_quiz2. */
public final class FragmentQuizBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final TextView questionText;
    @NonNull public final TextView answerText;
    @NonNull public final TextView explanationText;
    @NonNull public final TextView userAnswerText;
    @NonNull public final TextView resultText;
    /**
     * correctIcon and wrongIcon are both required, so a layout missing either one fails bind even
     * if the other is present.
     */
    @NonNull public final ImageView correctIcon;
    @NonNull public final ImageView wrongIcon;
    /**
     * Both buttons are typed as TextView here, so through this binding they expose TextView
     * methods only.
     */
    @NonNull public final TextView revealButton;
    @NonNull public final TextView actionButton;

    public FragmentQuizBinding2(@NonNull LinearLayout rootView, @NonNull TextView questionText, @NonNull TextView answerText, @NonNull TextView explanationText, @NonNull TextView userAnswerText, @NonNull TextView resultText, @NonNull ImageView correctIcon, @NonNull ImageView wrongIcon, @NonNull TextView revealButton, @NonNull TextView actionButton) {
        this.rootView = rootView;
        this.questionText = questionText;
        this.answerText = answerText;
        this.explanationText = explanationText;
        this.userAnswerText = userAnswerText;
        this.resultText = resultText;
        this.correctIcon = correctIcon;
        this.wrongIcon = wrongIcon;
        this.revealButton = revealButton;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only lends layout params here; the root comes back unattached.
        View root = inflater.inflate(R.layout.fragment_quiz2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizBinding2 bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order, so when several views are missing the message names the
        // earliest. For example, with answerText and actionButton both absent, id stops at
        // R.id.answerText and actionButton is never looked up.
        missingId: {
            id = R.id.questionText;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) break missingId;
            id = R.id.answerText;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) break missingId;
            id = R.id.explanationText;
            TextView explanationText = ViewBindings.findChildViewById(rootView, id);
            if (explanationText == null) break missingId;
            id = R.id.userAnswerText;
            TextView userAnswerText = ViewBindings.findChildViewById(rootView, id);
            if (userAnswerText == null) break missingId;
            id = R.id.resultText;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) break missingId;
            id = R.id.correctIcon;
            ImageView correctIcon = ViewBindings.findChildViewById(rootView, id);
            if (correctIcon == null) break missingId;
            id = R.id.wrongIcon;
            ImageView wrongIcon = ViewBindings.findChildViewById(rootView, id);
            if (wrongIcon == null) break missingId;
            id = R.id.revealButton;
            TextView revealButton = ViewBindings.findChildViewById(rootView, id);
            if (revealButton == null) break missingId;
            id = R.id.actionButton;
            TextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            // Arguments must keep the constructor's parameter order. Since most of them are
            // TextView, a swap would still compile and put views into the wrong fields.
            return new FragmentQuizBinding2((LinearLayout) rootView, questionText, answerText, explanationText, userAnswerText, resultText, correctIcon, wrongIcon, revealButton, actionButton);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
