/*
 * Binds a news card with a title above two side-by-side images. The constructor looks up the
 * views, sets news type 3, rounds the two images, applies a light font to the title and sizes both
 * images once in initImages. Each setNewsBean call fills the title, both image paths and the
 * read-state colour, and addImageViews hands the pair to the base class, first image before
 * second.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

/**
 * 标题与两张图片
 *
 * 新闻类型: 3
 */

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {
    /**
     * Kept so every rebind can pick the read or unread title colour for the same theme.
     */
    private final boolean mDarkMode;
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;

    public CardsItemTitleTwoImageHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_twoImage_firstImage);
        mSecondImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_twoImage_title);
        mType = 3;

        // Each image gets the radius in exactly the slots where the other gets zero, so the pair
        // is rounded on complementary corners.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }


    private void initImages() {
        RelativeLayout.LayoutParams firstImageLayoutParams = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();

        //设置图片大小
        int imageWidth = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        firstImageLayoutParams.width = imageWidth;
        // Height is a fixed fraction of the width, truncated to int: 490 px wide gives (int)
        // 309.12 = 309 px.
        firstImageLayoutParams.height = (int) (firstImageLayoutParams.width * 0.6308725F);
        mFirstImage.setLayoutParams(firstImageLayoutParams);
        mFirstImage.setFixdHeight(firstImageLayoutParams.height);
        mFirstImage.setFixdWidth(firstImageLayoutParams.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_height =  " + String.valueOf(firstImageLayoutParams.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_width =  " + String.valueOf(firstImageLayoutParams.width));

        RelativeLayout.LayoutParams secondImageLayoutParams = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
        // Same formula as the first image, so both widths are equal; the height below reuses the
        // first image's width and so comes out equal as well.
        secondImageLayoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        secondImageLayoutParams.height = (int) (firstImageLayoutParams.width * 0.6308725F);
        secondImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        mSecondImage.setLayoutParams(secondImageLayoutParams);
        mSecondImage.setFixdHeight(secondImageLayoutParams.height);
        mSecondImage.setFixdWidth(secondImageLayoutParams.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_height =  " + String.valueOf(firstImageLayoutParams.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_width =  " + String.valueOf(firstImageLayoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> listViews) {
        // Added in the same order as the image paths are read in setNewsBean.
        listViews.add(mFirstImage);
        listViews.add(mSecondImage);
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int pos) {
        super.setNewsBean(newsCardItem, pos);
        // The item must be an InfoStreamNewsBean, otherwise the cast throws ClassCastException.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        setTextView(infoStreamNewsBean.getTitle());
        fillComBoxView(infoStreamNewsBean);
        // The bean must carry at least two image paths; with fewer, get(0) or get(1) throws
        // IndexOutOfBoundsException.
        mFirstImage.setImagePath(infoStreamNewsBean.getImages().get(0));
        mSecondImage.setImagePath(infoStreamNewsBean.getImages().get(1));
        // Called only after both paths are assigned, so the views already hold this item's paths.
        setImageViews();
        // Both branches set a colour, so a recycled holder never keeps the previous item's read
        // state.
        if (infoStreamNewsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    public void setTextView(String str) {
        mTitleTextView.setText(str);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }
}
