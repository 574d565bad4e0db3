/*
 * Gives typed access to the nine named child views of the list_item layout and its
 * ConstraintLayout root. inflate creates the tree, attaches it to a parent only on request, and
 * passes it to bind. bind looks up each child by id in a fixed order and stops at the first
 * missing one with a NullPointerException carrying that id's resource name. Only after all nine
 * are found does bind call the constructor, so every field of a binding it returns is non-null.
 * getRoot and getRootLayout return the same root view.
 */
package app.ui.binding;

import app.widget.TypefaceTextView;

import app.util.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.mobile.ui.flop.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypefaceTextView divider;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final View spacer;

  /**
   * The constructor stores the views without any checks; a caller other than bind must supply
   * views that really belong to rootView, because nothing here verifies that.
   */
  public ListItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final Barrier barrier,
      @NonNull final AppCompatCheckBox checkBox, @NonNull final FrameLayout container,
      @NonNull final AppCompatImageView icon, @NonNull final RecyclerView recyclerView,
      @NonNull final TypefaceTextView divider, @NonNull final AppCompatTextView titleView,
      @NonNull final AppCompatTextView subtitleView, @NonNull final View spacer) {
    this.root = rootView;
    this.barrier = barrier;
    this.checkBox = checkBox;
    this.container = container;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params taken from parent.
    // addView below runs only when attachToParent is true, and then a null parent fails with
    // NullPointerException.
    final View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull final View rootView) {
    final Barrier barrier;
    final AppCompatCheckBox checkBox;
    final FrameLayout container;
    final AppCompatImageView icon;
    final RecyclerView recyclerView;
    final TypefaceTextView divider;
    final AppCompatTextView titleView;
    final AppCompatTextView subtitleView;
    final View spacer;
    // Each lookup searches the root's descendants for the id and returns null when none has it.
    // The check that follows turns the null into an exception. For example, a layout lacking
    // check_box passes the barrier check, fails at the second lookup, and the seven later lookups
    // never run.
    barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
    if (barrier == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.barrier);
      // The message is the result of StringDecoder.decode followed by the full resource name from
      // getResourceName, so the failing id can be read from the exception.
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
    if (checkBox == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.check_box);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    container = ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.container);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (icon == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.icon);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.recycler_view);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    if (divider == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.divider);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
    if (titleView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.title_view);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    subtitleView = ViewBindings.findChildViewById(rootView, R.id.subtitle_view);
    if (subtitleView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.subtitle_view);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // spacer is typed as a plain View, so a view of any kind with this id passes the check.
    spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
    if (spacer == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.spacer);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The root cast assumes the layout root is a ConstraintLayout; a different root type throws
    // ClassCastException even after all nine lookups succeed.
    return new ListItemBinding((ConstraintLayout) rootView, barrier, checkBox, container, icon, recyclerView, divider, titleView, subtitleView, spacer);
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }
}
