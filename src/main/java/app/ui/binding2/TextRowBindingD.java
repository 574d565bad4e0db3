/*
 * Holds the two views of a row layout, a LinearLayout root and its TextView, as final fields set
 * once in the constructor. Inflation and binding are split so an already inflated view can be
 * bound directly through bind.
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

public final class TextRowBindingD implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView textView;

  public TextRowBindingD(@NonNull LinearLayout rootLayout, @NonNull TextView textView) {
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
  public static TextRowBindingD inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBindingD inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Djj901j6jDj, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
              parent.addView(root);
        }
    return bind(root);
  }

  @NonNull
  public static TextRowBindingD bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Gl756llG6ll;
      // findChildViewById looks under the root for the id and returns null when nothing matches.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextRowBindingD((LinearLayout) rootView, textView);
    }
    // Resolving the name only happens on failure, so a successful bind does no resource name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException(StringDecoder.decode("",
	        "").concat(missingId));
  }
}
