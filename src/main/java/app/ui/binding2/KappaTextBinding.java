/*
 * Binds a layout whose root is a LinearLayout holding one TextView. Both inflate overloads inflate
 * the layout detached, optionally add it to parent, then pass the root to bind, which finds the
 * TextView by id and wraps both views.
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

public final class KappaTextBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final TextView textView;

  public KappaTextBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull TextView textView
  ) {
      this.rootLayout = rootLayout;
      this.textView = textView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
  return rootLayout;
}

  @NonNull
  public static KappaTextBinding bind(@NonNull View rootView) {
    TextView textView;

    int id = R.id.E3jEjjjj926;
    textView = ViewBindings.findChildViewById(rootView, id);
    // A missing child makes the NullPointerException message end with the id's resource name, so a
    // mismatched layout fails here.
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("",
          "").concat(missingId));
    }

    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new KappaTextBinding((LinearLayout) rootView, textView);
  }

  @NonNull
  public static KappaTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KappaTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent give only layout params; the addView below attaches.
    View root = inflater.inflate(R.layout.Dccc1662cDc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
