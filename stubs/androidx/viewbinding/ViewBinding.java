// Stand-in for androidx.viewbinding (the view-binding runtime, served only by Google's repository,
// not by the registries here): the interface that the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
