/*
 * Binds a news item with a title and two side-by-side images to a list row. The constructor finds
 * the views, sets corner radii and the title font, then calls initImages to give both images the
 * same fixed size from the row width. setNewsBean fills the title, the shared fields through
 * fillComBoxView and the two image paths, then calls setImageViews so the base holder can load the
 * images that addImageViews registered. Finally it colors the title by whether the item was
 * already read.
 */
package com.quatalio.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.FontCacheUtil;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.quatalio.android.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder
{
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;

    /**
     * Kept so setNewsBean can pass the same mode to the read and unread title colorings.
     */
    private final boolean mDarkMode;


    public CardsItemTitleTwoImageHolder(final Context context, final View layout, BitmapDisplayManager bitmapManager, boolean isDarkMode, SmartInfoPage infoPage) {
        super(context, layout, bitmapManager, isDarkMode, infoPage);
        mDarkMode = isDarkMode;

        mFirstImage = (CardsItemImageView)layout.findViewById(R.id.cards_item_title_twoImage_firstImage);
        mSecondImage = (CardsItemImageView)layout.findViewById(R.id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView)layout.findViewById(R.id.cards_item_title_twoImage_title);
        // Type code for this layout, stored in the base holder's mType field.
        mType = 3;
        // The first image gets the radius in the first and third corner arguments and the second
        // image in the other two, so no corner argument is rounded on both images.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Must run after the views are found, because it resizes those same views.
        initImages();

    }

    /**
     * for two picture.
     */
    private void initImages()
    {
        RelativeLayout.LayoutParams firstLp = (RelativeLayout.LayoutParams)mFirstImage.getLayoutParams();
        // Each image takes half of the row width left after the gap between them. For example, a
        // row of 1000 px with a 20 px gap gives (1000 - 20) / 2 = 490 px.
        final int firstImageWidth = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        // The height is the width times a fixed factor, truncated to int: 490 * 0.6308725 = 309.1,
        // so 309 px.
        final int firstImageHeight = (int) (firstImageWidth * 0.6308725f);
        firstLp.width = firstImageWidth;
        firstLp.height = firstImageHeight;
        mFirstImage.setLayoutParams(firstLp);
        // The fixed size is also stored on the view itself, not just in its layout params.
        mFirstImage.setFixdHeight(firstLp.height);
        mFirstImage.setFixdWidth(firstLp.width);

        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_height =  " + String.valueOf(firstLp.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_width =  " + String.valueOf(firstLp.width));

        RelativeLayout.LayoutParams secondLp = (RelativeLayout.LayoutParams)mSecondImage.getLayoutParams();
        final int secondImageWidth = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        final int secondImageHeight = (int) (firstImageWidth * 0.6308725f);
        secondLp.width = secondImageWidth;
        secondLp.height = secondImageHeight;
        // Pins the second image to the end edge of the parent, so the gap shows up between the two
        // images.
        secondLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        mSecondImage.setLayoutParams(secondLp);
        mSecondImage.setFixdHeight(secondLp.height);
        mSecondImage.setFixdWidth(secondLp.width);

        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_height =  " + String.valueOf(firstLp.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_width =  " + String.valueOf(firstLp.width));

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Order matters: the first image is registered before the second, matching the order of
        // the image paths.
        imageViews.add(mFirstImage);
        imageViews.add(mSecondImage);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // The cast needs an InfoStreamNewsBean, and getImages must hold at least two entries, or
        // the get(1) call throws.
        InfoStreamNewsBean infoBean = (InfoStreamNewsBean)newsBean;
        setTextView(infoBean.getTitle());
        fillComBoxView(infoBean);
        mFirstImage.setImagePath(infoBean.getImages().get(0));
        mSecondImage.setImagePath(infoBean.getImages().get(1));
        // Runs after both paths are set, so the base holder loads the current images and not the
        // ones left from a recycled row.
        setImageViews();

        if (infoBean.isRead())
        {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
        else
        {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    /**
     * 设置title
     * @param str
     */
    public void setTextView(String str){
        mTitleTextView.setText(str);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

}
