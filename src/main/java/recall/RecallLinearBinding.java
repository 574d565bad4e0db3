/*
 * Binds a layout whose LinearLayout root holds a title text view and a description text view.
 * inflate creates the layout and hands the root to bind. bind casts the root, looks up both texts
 * by id, and throws naming the first one it cannot find. rootLayout and contentLayout hold the
 * same view, and getRoot and getRootLayout both return it.
 */
package recall;

import app.util.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendador.mobile.ui.recall.R;

public final class RecallLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  public RecallLinearBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView descText) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.descText = descText;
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
  public static RecallLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecallLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the view passed to bind is the layout root itself. It joins the parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.recall_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecallLinearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view doubles as the content layout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The cast above runs first, so a root of the wrong type throws ClassCastException before
      // any id is looked up.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // id is updated before each lookup. If desc_text is missing, the break leaves id at
      // R.id.desc_text and the message names that view.
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // Reached only after both text lookups succeed.
      return new RecallLinearBinding((LinearLayout) rootView, contentLayout, titleText, descText);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
