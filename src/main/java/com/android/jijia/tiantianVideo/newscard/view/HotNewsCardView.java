/*
 * A NewsCardView that differs only in its layout: getLayoutResId returns the merged hot-word news
 * card layout, and all other behaviour comes from NewsCardView.
 */
package com.android.jijia.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jijia.tiantianVideo.R$layout;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.entity.MultiChannel;

public class HotNewsCardView extends NewsCardView {

    public HotNewsCardView(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage smartInfoPage, int channelCount) {
        super(context, channel, smartInfoPage, channelCount);
    }

    @Override
    protected int getLayoutResId(){
        return R$layout.smart_info_news_card_hot_word_merge;
    }
}
