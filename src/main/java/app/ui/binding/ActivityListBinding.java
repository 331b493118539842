/*
 * View binding whose only member is the LinearLayout root. inflate loads the layout and adds it to
 * the parent when asked, and bind wraps the root without looking up any children. Callers add rows
 * to getRoot() themselves.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import com.smart.system.cps.R;

/**
 * Binding of smart_cps_item_activity_list: rows of activities are added to the root.
 */
public final class ActivityListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ActivityListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand only when attachToParent is true, so a null
        // parent is allowed only when it is false.
        View root = inflater.inflate(R.layout.smart_cps_item_activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListBinding bind(@NonNull View rootView) {
        // With no child lookups, bind never fails for missing views; only a root that is not a
        // LinearLayout fails the cast.
        return new ActivityListBinding((LinearLayout) rootView);
    }
}
