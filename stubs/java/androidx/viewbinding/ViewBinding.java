// Stand-in for androidx.viewbinding:viewbinding (the artifact ships with the Android Gradle plugin and
// no registry here serves it): the interface the project's hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
