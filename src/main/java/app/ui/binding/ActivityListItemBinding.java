/*
 * View binding for one activity row. inflate loads the row layout and optionally adds it to a
 * parent. bind finds the ImageView image and the TextView title, then wraps them with the
 * LinearLayout root. Both views are required, and the first missing one stops bind with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.smart.system.cps.R;

/**
 * Binding of smart_cps_item_activity_list_row: one activity row.
 */
public final class ActivityListItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private ActivityListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done with addView after inflation rather than by the inflater; a null
        // parent with attachToParent true fails.
        View root = inflater.inflate(R.layout.smart_cps_item_activity_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListItemBinding bind(@NonNull View rootView) {
        ImageView image = rootView.findViewById(R.id.image);
        // Lookups run in field order, so a layout missing both views reports image first.
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        }
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        // The root must be a LinearLayout or the cast throws.
        return new ActivityListItemBinding((LinearLayout) rootView, image, title);
    }
}
