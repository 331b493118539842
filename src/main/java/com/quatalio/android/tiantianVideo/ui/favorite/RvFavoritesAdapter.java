/*
 * Favorites list adapter that adds nothing of its own: construction passes context, RecyclerView,
 * page and channel straight to MultiItemAdapter, so all its behavior comes from that class.
 */
package com.quatalio.android.tiantianVideo.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {
    public RvFavoritesAdapter(Context context,
                              RecyclerView recyclerView,
                              SmartInfoPage page,
                              MultiChannel channel) {
        super(context, recyclerView, page, channel);
    }
}
