/*
 * Both inflate overloads inflate R.layout.Eeeeee423E and hand its root to bind, which finds the
 * TextView with id R.id.DeDeee3358e and pairs it with the root cast to LinearLayout, throwing
 * ClassCastException if the root is not one. The constructor stores its arguments unchecked, so
 * bind is where a layout without the text view is caught. getRoot and getRootLayout return the
 * same root object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.util.StringDecoder;
import neo.android.ctscroge.tjb.R;

/**
 * View binding for a layout holding a single text view.
 */
public final class TextLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public TextLabelBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvText) {
        this.rootLayout = rootView;
        this.textView = tvText;
    }

    @NonNull
    public static TextLabelBinding bind(@NonNull View rootView) {
        int viewId = R.id.DeDeee3358e;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        // A layout lacking this id fails here instead of leaving null in a @NonNull field; the
        // message is the StringDecoder result followed by the id's full resource name.
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
        }

        return new TextLabelBinding((LinearLayout) rootView, textView);
    }

    @NonNull
    public static TextLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextLabelBinding inflate(@NonNull LayoutInflater inflater, 
                                         @Nullable ViewGroup parent, 
                                         boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies layout parameters for the root;
        // attaching happens below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.Eeeeee423E, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
