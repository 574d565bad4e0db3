/*
 * Puts a fragment's toString text between a prefix and a suffix; a null fragment becomes the text
 * null.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentTextUtil {
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }
}
