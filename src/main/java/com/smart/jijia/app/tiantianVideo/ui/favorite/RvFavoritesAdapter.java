/*
 * A favorites adapter that adds nothing to MultiItemAdapter; it passes context, RecyclerView, page
 * and channel straight to the parent, so all its behaviour comes from there.
 */
package com.smart.jijia.app.tiantianVideo.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView recyclerView, SmartInfoPage page, MultiChannel channel) {
        super(context, recyclerView, page,channel);
    }

}
