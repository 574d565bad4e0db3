/*
 * Gives typed access to the views of the frame_item layout. inflate builds the view tree from the
 * layout and hands it to bind, which finds the badge child by id and throws a NullPointerException
 * naming the id if it is absent. The constructor only stores what bind found. The root FrameLayout
 * also serves as content, so root, content and getContentLayout all refer to the same view.
 */
package app.ui.binding;

import app.widget.TimerDisplay;

import app.util.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.mobile.ui.flop.R;

public final class FrameItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TimerDisplay badge;

  public FrameItemBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout content, @NonNull final TimerDisplay badge) {
    this.root = rootView;
    this.content = content;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. The view is added below only when attachToParent is true, and in
    // that case parent must be non-null.
    final View root = inflater.inflate(R.layout.frame_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull final View rootView) {
    final TimerDisplay badge;
    // content is rootView itself, cast; if the layout's root is not a FrameLayout, this cast
    // throws ClassCastException.
    final FrameLayout content = (FrameLayout) rootView;
    // The lookup returns null when no descendant has the badge id; the check below turns that into
    // an exception, so a returned binding never holds a null badge.
    badge = ViewBindings.findChildViewById(rootView, R.id.badge);
    if (badge == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.badge);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
    return new FrameItemBinding((FrameLayout) rootView, content, badge);
  }

  @NonNull
  public FrameLayout getContentLayout() {
    return root;
  }
}
