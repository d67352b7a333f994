// Stand-in for androidx.viewbinding.ViewBinding (androidx viewbinding library, not served here):
// a small replacement written from this project's callers.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
