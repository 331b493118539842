/*
 * Wraps an item_video row, keeping its title, the cover image and the bottom line for a holder.
 * inflate builds the row unattached, optionally adds it to parent and delegates to bind; bind
 * resolves title, image and bottom_view in turn, and a labelled block sends any miss to one error
 * path.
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
 * Holds the views of the item_video layout: the title, the video's cover image and the bottom line.
 */
public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView image;

    @NonNull
    public final NewsBottomView bottomView;

    private ItemVideoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView title,
                            @NonNull ImageView image, @NonNull NewsBottomView bottomView) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.image = image;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the root is added at most once, by the addView below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; after a break it is the ID that was missing.
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.bottom_view;
            NewsBottomView bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }

            // Reached only when all three views exist; the root must be a LinearLayout for this
            // cast.
            return new ItemVideoBinding((LinearLayout) rootView, title, image, bottomView);
        }
        // Names the missing view in the NullPointerException, so a layout without bottom_view
        // reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
