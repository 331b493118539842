/*
 * Inflates or wraps an item_img3 row and finds its title, three images and bottom line once, so a
 * holder can reach them through public fields. inflate always inflates unattached, adds the root
 * to parent only when asked, then hands it to bind. bind looks up each view in turn; the first one
 * missing ends the lookup, and its ID is reported by resource name in a NullPointerException.
 */
package com.smart.system.pureinfo.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.system.pureinfo.ui.NewsBottomView;

/**
 * Holds the views of the item_img3 layout: the title, three images and the bottom line.
 */
public final class ItemImg3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final NewsBottomView bottomView;

    private ItemImg3Binding(@NonNull LinearLayout rootLayout, @NonNull TextView title,
                            @NonNull ImageView image1, @NonNull ImageView image2,
                            @NonNull ImageView image3, @NonNull NewsBottomView bottomView) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemImg3Binding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from it
        // without attaching; attaching is left to the next step so it happens at most once.
        View root = inflater.inflate(R.layout.item_img3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImg3Binding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the ID of the
        // view that was not found.
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.image1;
            ImageView image1 = rootView.findViewById(id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = rootView.findViewById(id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image3;
            ImageView image3 = rootView.findViewById(id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.bottom_view;
            NewsBottomView bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout; any other root fails this cast.
            return new ItemImg3Binding((LinearLayout) rootView, title, image1, image2, image3, bottomView);
        }
        // Reached only by a break, e.g. a layout lacking image2 ends here with that view's
        // resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
