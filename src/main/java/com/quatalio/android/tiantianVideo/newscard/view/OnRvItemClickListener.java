/*
 * Callback for a list item click, with a multi-click flag, view, item, position and source.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.view.View;

import com.quatalio.android.tiantianVideo.entity.NewsCardItem;

public interface OnRvItemClickListener {

    void onItemClick(boolean isMultiClick, View view, NewsCardItem item, int position, int source);
}
