/*
 * A NewsCardView variant that differs only in its layout: getLayoutResId returns the merged
 * hot-word layout, and all constructor arguments go straight to the parent.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;

/**
 * 热点新闻推荐
 *
 */
public class HotNewsCardView extends NewsCardView {

	public HotNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage mSmartInfoPage, int newsCardType) {
		super(context, multiChannel, mSmartInfoPage, newsCardType);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.smart_info_news_card_hot_word_merge;
	}

}
