/*
 * Builds an empty raw-typed HashMap wrapped so each single call locks on the wrapper.
 */
package app.fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SynchronizedMapUtil {
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }
}
