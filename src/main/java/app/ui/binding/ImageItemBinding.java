/*
 * Gives typed access to the image_item layout. inflate creates the view tree, attaches it to a
 * parent only on request, and passes it to bind. bind looks up the image child by id and returns a
 * binding holding that view and the root. When the image view is absent, bind throws a
 * NullPointerException carrying the resource name, so a binding never holds a null view.
 * getRootLayout and getRoot return the same ConstraintLayout.
 */
package app.ui.binding;

import app.util.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.mobile.ui.flop.R;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView image;

  public ImageItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView image) {
    this.root = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated against parent without attaching, so it gets layout params; addView
    // below runs only when attachToParent is true, and then a null parent fails.
    final View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull final View rootView) {
    final AppCompatImageView image;
    image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.image);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The cast assumes the layout root is a ConstraintLayout; any other root type throws
    // ClassCastException even after the image lookup succeeds.
    return new ImageItemBinding((ConstraintLayout) rootView, image);
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }
}
