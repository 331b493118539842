// Stand-in for AndroidX's android.viewbinding.ViewBinding (AndroidX is not served here):
// the one-method interface that the hand-written binding classes implement.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
