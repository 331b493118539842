/*
 * View binding for the activity image item. inflate loads the layout and optionally adds it to a
 * parent, then bind looks up the required view and wraps it with the root. The root must be a
 * FrameLayout containing a MyImageView with id image, or bind throws.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.MyImageView;

/**
 * Binding of smart_cps_item_activity_info: one activity image.
 */
public final class ActivityInfoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MyImageView image;

    private ActivityInfoBinding(@NonNull FrameLayout rootView, @NonNull MyImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that addView can do it explicitly; attachToParent true
        // with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.smart_cps_item_activity_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInfoBinding bind(@NonNull View rootView) {
        MyImageView image = rootView.findViewById(R.id.image);
        // A missing view fails here, with the resource name in the message, rather than later when
        // the field is used.
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new ActivityInfoBinding((FrameLayout) rootView, image);
    }
}
