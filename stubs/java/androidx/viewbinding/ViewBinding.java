// Stand-in for androidx.viewbinding (the view-binding runtime): the interface every generated binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
