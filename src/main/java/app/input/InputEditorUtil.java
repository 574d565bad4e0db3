/*
 * Stores the given array by reference as the editor's accepted content MIME types, replacing any
 * earlier value.
 */
package app.input;

import android.view.inputmethod.EditorInfo;

public final class InputEditorUtil {
  public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
    editorInfo.contentMimeTypes = mimeTypes;
  }
}
