/*
 * An adapter for the favorites list with no members of its own beyond its constructor. It passes
 * the context, RecyclerView, page and channel straight to MultiItemAdapter.
 */
package com.smart.jijia.android.tiantianVideo.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView rvFavorites, SmartInfoPage infoPage, MultiChannel multiChannel) {
        super(context, rvFavorites, infoPage, multiChannel);
    }
}
