/*
 * Callback for a tap on a list item, giving whether an image was tapped, the view, the item, its
 * position and an action type.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.view.View;

import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;

public interface OnRvItemClickListener {
	void onItemClick(boolean isClickImage, View v, NewsCardItem newsCardItem, int position, int actionType);


}
