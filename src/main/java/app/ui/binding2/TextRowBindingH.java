/*
 * Wraps a row layout consisting of a LinearLayout root and one TextView, exposing both as public
 * final fields and the root also through getRoot and getRootLayout. inflate builds the tree and
 * forwards it to bind, which locates the TextView and throws if it cannot.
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

public final class TextRowBindingH implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public TextRowBindingH(@NonNull LinearLayout rootLayout, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static TextRowBindingH inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBindingH inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Dmmmm157m2D, parent, false);
    if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static TextRowBindingH bind(@NonNull View rootView) {
    int id;
    // The block returns directly on success, so the code after it runs only when the TextView was
    // not found.
    missingId: {
      id = R.id.F3y696yyFyy;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextRowBindingH((LinearLayout) rootView, textView);
    }
    // The resource name makes the failure message point to the missing id.
    String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException(StringDecoder.decode("",
	        "").concat(missingId));
  }
}
