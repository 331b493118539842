package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.view.View;

import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;

/**
 * This is the callback for taps on a list item or on its view-more button.
 */
public interface OnRvItemClickListener {

    /**
     * @param isClickMore   是否点击查看更多资讯按钮
     * @param displayIndex  放置的位置
     * @param absolutePosi  真实数据的绝对位置
     */
    void onItemClick(boolean isClickMore, View view, NewsCardItem newsCardItem, int displayIndex, int absolutePosi);
}
