/*
 * Binds the message_dialog layout to a message TextView and negative and positive buttons under a
 * ConstraintLayout root. Callers create it through inflate, which builds the tree and hands it to
 * bind, or call bind on an existing root; bind finds the three children in order and throws naming
 * the first one missing, so every returned binding has all three references set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import neo.android.ctscroge.tjb.R;

/** View binding for R.layout.message_dialog. */
public final class MessageDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final TextView messageText;
    /**
     * The buttons are held as plain View, so any view carrying that id in the layout satisfies the
     * lookup.
     */
    @NonNull public final View negativeButton;
    @NonNull public final View positiveButton;

    public MessageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText, @NonNull View negativeButton, @NonNull View positiveButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.negativeButton;
            View negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) break missingId;
            id = R.id.positiveButton;
            View positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) break missingId;
            return new MessageDialogBinding((ConstraintLayout) rootView, messageText, negativeButton, positiveButton);
        }
        // id is the one whose lookup returned null, because each step assigns it before searching;
        // if messageText is present but negativeButton is not, the message names negativeButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
