/*
 * Holds typed references to the nine views of a question-and-answer layout: a ConstraintLayout
 * root, two answer buttons, a title image, hint and question texts, and three background views.
 * Callers either use inflate, which inflates the layout and passes its root to bind, or call bind
 * on a view that is already inflated. bind looks up each child by id and either builds the binding
 * or throws, naming the first id it could not find. getRoot and getRootFrame both return the same
 * root.
 */
package qa;

import app.util.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.mobile.ui.qa.R;

public final class QaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootFrame;

  @NonNull
  public final AppCompatButton btnAnswer0;

  @NonNull
  public final AppCompatButton btnAnswer1;

  @NonNull
  public final AppCompatImageView ivQaTitle;

  @NonNull
  public final AppCompatTextView tvQaHint;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final View vQuestionBg0;

  @NonNull
  public final View vQuestionBg1;

  @NonNull
  public final View vQuestionBg2;

  public QaBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAnswer0,
      @NonNull AppCompatButton btnAnswer1, @NonNull AppCompatImageView ivQaTitle,
      @NonNull AppCompatTextView tvQaHint, @NonNull AppCompatTextView tvQuestion, @NonNull View vQuestionBg0,
      @NonNull View vQuestionBg1, @NonNull View vQuestionBg2) {
    this.rootFrame = rootView;
    this.btnAnswer0 = btnAnswer0;
    this.btnAnswer1 = btnAnswer1;
    this.ivQaTitle = ivQaTitle;
    this.tvQaHint = tvQaHint;
    this.tvQuestion = tvQuestion;
    this.vQuestionBg0 = vQuestionBg0;
    this.vQuestionBg1 = vQuestionBg1;
    this.vQuestionBg2 = vQuestionBg2;
  }

  // The names QuizFragment reads
  @NonNull public AppCompatButton getAnswerButton0() { return btnAnswer0; }
  @NonNull public AppCompatButton getAnswerButton1() { return btnAnswer1; }
  @NonNull public AppCompatTextView getQaHintText() { return tvQaHint; }
  @NonNull public AppCompatTextView getQuestionText() { return tvQuestion; }

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  @NonNull
  public ConstraintLayout getRootFrame() {
    return rootFrame;
  }

  @NonNull
  public static QaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout file are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot set to false, so the returned view is the layout root
    // itself and not the parent. Attaching is then done by hand, only when asked.
    View root = inflater.inflate(R.layout.qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one shared error path. id is set before each
    // lookup, so it always holds the id that failed. For example, if tv_qa_hint is absent, the
    // first three lookups succeed and the break leaves id at R.id.tv_qa_hint.
    missingId: {
      id = R.id.btn_answer_0;
      AppCompatButton btnAnswer0 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer0 == null) {
        break missingId;
      }

      id = R.id.btn_answer_1;
      AppCompatButton btnAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer1 == null) {
        break missingId;
      }

      id = R.id.iv_qa_title;
      AppCompatImageView ivQaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivQaTitle == null) {
        break missingId;
      }

      id = R.id.tv_qa_hint;
      AppCompatTextView tvQaHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQaHint == null) {
        break missingId;
      }

      id = R.id.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.v_question_bg_0;
      View vQuestionBg0 = ViewBindings.findChildViewById(rootView, id);
      if (vQuestionBg0 == null) {
        break missingId;
      }

      id = R.id.v_question_bg_1;
      View vQuestionBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vQuestionBg1 == null) {
        break missingId;
      }

      id = R.id.v_question_bg_2;
      View vQuestionBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vQuestionBg2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new QaBinding((ConstraintLayout) rootView, btnAnswer0, btnAnswer1, ivQaTitle, tvQaHint,
          tvQuestion, vQuestionBg0, vQuestionBg1, vQuestionBg2);
    }
    // Turns the numeric id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
