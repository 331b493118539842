/*
 * Binds a news card that shows a title above two side-by-side images. The constructor finds the
 * views, rounds the image corners, sets the title font and sizes both images once through
 * initImages. On each bind, setNewsBean fills the title, the two image paths and the read-state
 * color, while addImageViews hands both images to the base class.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

/**
 *	双图
 */
public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {
	private CardsItemImageView mFirstImage;
	private CardsItemImageView mSecondImage;
	/**
	 * Kept so setNewsBean can pass it to the read-state color helpers.
	 */
	private final boolean mDarkMode;
		
    public CardsItemTitleTwoImageHolder(Context context, View holderView, BitmapDisplayManager manager,boolean darkMode,SmartInfoPage smartInfoPage) {
        super(context, holderView, manager,darkMode,smartInfoPage);
        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) holderView.findViewById(R.id.cards_item_title_twoImage_firstImage);
        mSecondImage = (CardsItemImageView) holderView.findViewById(R.id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView) holderView.findViewById(R.id.cards_item_title_twoImage_title);
        mType = 3;
        
        // The radius arguments are mirrored: each position that gets mImageCornerRadius on one
        // image gets 0 on the other.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Must run after the image views are found, since it rewrites their layout params using
        // mLayoutChildsWidth from the base class.
        initImages();
    }
    
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    	// Both images go into the list the base class supplies, first then second.
    	imageViews.add(mFirstImage);
        imageViews.add(mSecondImage);
     }

	@Override
	public void setNewsBean(NewsCardItem bean, int position) {
		// The base bind runs first; the cast then requires an InfoStreamNewsBean, and any other
		// type throws ClassCastException.
		super.setNewsBean(bean, position);	
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean)bean;
		setTextView(newsBean.getTitle());
		fillComBoxView(newsBean);
		
		// Needs at least two image paths: a shorter list makes get throw
		// IndexOutOfBoundsException, and paths after the second are ignored.
		mFirstImage.setImagePath(newsBean.getImages().get(0));
		mSecondImage.setImagePath(newsBean.getImages().get(1));
		
		// Runs after both setImagePath calls, so this bind's paths are already in place.
		setImageViews();
		
		//设置显示状态
		if (newsBean.isRead()) {
		    DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
		} else {
		    DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
		}
	}

	public void setTextView(String title){
		mTitleTextView.setText(title);
	}
	/**
	 * 设置标题颜色
	 */
	@Override
	public void setTitleColor(int color){
		mTitleTextView.setTextColor(color);
	}

	//初始化双图view的宽高
	private void initImages(){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mFirstImage.getLayoutParams();
		// Each image takes half of the width left after the inner gap, and integer division drops
		// any remainder: a width of 1000 and a gap of 21 give 979 / 2 = 489.
		int width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage))/2 ;
		layoutParams.width = width;
		// Height is the width times a fixed factor, truncated: 489 * 0.6308725 is about 308.5,
		// stored as 308.
		int height = (int)(width*0.6308725f);
		layoutParams.height = height;
		mFirstImage.setLayoutParams(layoutParams);
		// The same size is also given to the view through its fixed height and width, not only
		// through its layout params.
		mFirstImage.setFixdHeight(height);
		mFirstImage.setFixdWidth(width);
		DebugLogUtil.d("Card_image","TitleTwoImage firstImage_height =  "+String.valueOf(height));
		DebugLogUtil.d("Card_image","TitleTwoImage firstImage_width =  "+String.valueOf(width));
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)mSecondImage.getLayoutParams();
		// Uses the same formula as the first image, so both images come out the same size.
		int width1 = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage))/2 ;
		layoutParams1.width = width1;
		int height1 = (int)(layoutParams.width*0.6308725f);
		layoutParams1.height = height1;
		// Pins the second image to the parent's end edge, opposite the first.
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
		mSecondImage.setLayoutParams(layoutParams1);
		mSecondImage.setFixdHeight(height1);
		mSecondImage.setFixdWidth(width1);
		DebugLogUtil.d("Card_image","TitleTwoImage secondImage_height =  "+String.valueOf(layoutParams.height));
		DebugLogUtil.d("Card_image","TitleTwoImage secondImage_width =  "+String.valueOf(layoutParams.width));
	}
	    
}
