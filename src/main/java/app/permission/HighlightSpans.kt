/*
 * Builds SpannableStrings that color substrings of a description with one foreground color. Each
 * key colors only its first occurrence, found with indexOf. Text without a match comes back
 * unstyled.
 */
package app.permission

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object HighlightSpans {
    fun highlight(desc: String, key: String, textColor: Int): SpannableString {
        // An empty key is excluded because indexOf("") is 0 and would give a zero-length span.
        return if (!TextUtils.isEmpty(key) && desc.contains(key)) {
            val descSpannable = SpannableString(desc)
            val span = ForegroundColorSpan(textColor)
            descSpannable.setSpan(
                span,
                descSpannable.indexOf(key), descSpannable.indexOf(key) + key.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            descSpannable
        } else {
            SpannableString(desc)
        }
    }

    fun highlightAll(desc: String, keys: List<String>?, textColor: Int): SpannableString {
        // A null list returns the plain text, and an empty list does the same through the loop.
        return if (keys != null) {
            val descSpannable = SpannableString(desc)
            for (key in keys) {
                // Keys absent from desc are skipped. For example, desc "abc" and key "bc" give a
                // span from 1 to 3.
                if (descSpannable.indexOf(key) < 0) continue
                val span = ForegroundColorSpan(textColor)
                descSpannable.setSpan(
                    span,
                    descSpannable.indexOf(key), descSpannable.indexOf(key) + key.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            descSpannable
        } else {
            SpannableString(desc)
        }
    }
}
