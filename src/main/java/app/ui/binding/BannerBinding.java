/*
 * View binding for the banner item. inflate loads the layout and adds it to the parent on request,
 * and bind finds the Banner view with id banner and wraps it with the FrameLayout root. Callers
 * drive the Banner through the public field.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import com.smart.system.cps.R;
import com.youth.banner.Banner;

/**
 * Binding of smart_cps_item_banner: the activity banner.
 */
public final class BannerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Banner banner;

    private BannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; because addView is called by hand, a parent is needed only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.smart_cps_item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        Banner banner = rootView.findViewById(R.id.banner);
        // A layout without the banner view fails at bind time with the resource name in the
        // message.
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.banner));
        }
        // The root must be a FrameLayout or the cast throws.
        return new BannerBinding((FrameLayout) rootView, banner);
    }
}
