/*
 * A footer holder whose whole view is a BottomLoadingView. On bind it reads the state from a
 * BottomBean and passes it to that view, and updateState(int) lets callers set the state directly.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.bean.BottomBean;
import com.smart.jijia.android.tiantianVideo.newscard.view.BottomLoadingView;

import java.util.List;

public class FootViewHolder extends CardsItemBaseViewHolder {

	private final BottomLoadingView mLoadingView;

	public FootViewHolder(Context context, View holderView, BitmapDisplayManager manager,boolean darkMode,SmartInfoPage smartInfoPage) {
		super(context, holderView, manager,darkMode,smartInfoPage);
		// The holder view itself must be a BottomLoadingView, or the cast throws.
		mLoadingView = (BottomLoadingView) holderView;
		mLoadingView.setDarkMode(darkMode);
	}

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
	}

	@Override
	public void setNewsBean(NewsCardItem bean, int position) {
		super.setNewsBean(bean, position);
		updateState(bean);
	}

	public void updateState(NewsCardItem bean) {
		// Any item that is not a BottomBean, null included, falls back to state 0.
		int state = 0;
		if(bean instanceof BottomBean){
			state = ((BottomBean) bean).getState();
		}
		if(mLoadingView != null){
			mLoadingView.updateState(state);
		}
	}

	/**
	 * Sets the state directly, without an item.
	 */
	public void updateState(int state) {
		if(mLoadingView != null){
			mLoadingView.updateState(state);
		}
	}

	@Override
	public void setTitleColor(int color) {
	}
}
