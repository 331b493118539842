/*
 * Binds a news item to a card with a title above two side-by-side images of equal size. The
 * constructor looks up the views, sets mirrored corner radii and the title font, then sizes both
 * images once from the row width. addImageViews hands both images to the base holder. Each
 * setNewsBean call fills the title, assigns the first two image paths and recolours the title by
 * read state and night mode.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jijia.tiantianVideo.R$dimen;
import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.FontCacheUtil;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.android.jijia.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {
    /** 多图展示 */
    private CardsItemImageView firstImage;
    private CardsItemImageView secondImage;
    /**
     * Night-mode flag, kept so the title colour can be chosen again on every bind.
     */
    private final boolean mIsNight;

    public CardsItemTitleTwoImageHolder(Context context, View view,
            BitmapDisplayManager asyncManager, boolean isNight, SmartInfoPage page) {
        super(context, view, asyncManager, isNight, page);
        mIsNight = isNight;
        firstImage = (CardsItemImageView) view.findViewById(R$id.cards_item_title_twoImage_firstImage);
        secondImage = (CardsItemImageView) view.findViewById(R$id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView) view.findViewById(R$id.cards_item_title_twoImage_title);
        mType = 3;
        // The two images get mirrored radius arguments, so every position rounded on one image is
        // zero on the other.
        firstImage.setCornerRadius(mImageCornerRadius, 0,mImageCornerRadius, 0);
        secondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        FontCacheUtil.setTextAppearance(mTitleTextView,"fonts/Roboto-Light.ttf",context);
        initImages();
    }
    /**
     * Sizes both images to half of the row width minus the gap dimension, with the height fixed at
     * 0.6308725 of the width. Example: a row of 1000 px with a gap of 20 px gives width (1000 -
     * 20) / 2 = 490 and height (int)(490 * 0.6308725) = 309.
     */
    private void initImages() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
        //init width and height
        int iFirstImageWidth = (mLayoutChildsWidth - mContext.getResources().
                getDimensionPixelOffset(R$dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        int iFirstImageHeight = (int) (iFirstImageWidth * 0.6308725F);
        params.width = iFirstImageWidth;
        params.height = iFirstImageHeight;
        firstImage.setLayoutParams(params);
        // The fixed size is given to the image view itself as well as to its layout params.
        firstImage.setFixdHeight(iFirstImageHeight);
        firstImage.setFixdWidth(iFirstImageWidth);
        DebugLogUtil.d("Card_image","TitleTwoImage firstImage_height =  " + String.valueOf(iFirstImageHeight));
        DebugLogUtil.d("Card_image","TitleTwoImage firstImage_width =  " + String.valueOf(iFirstImageWidth));

        params = (RelativeLayout.LayoutParams) secondImage.getLayoutParams();
        int iSecondImageWidth = (mLayoutChildsWidth  - mContext.getResources().
                getDimensionPixelOffset(R$dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        iFirstImageHeight = (int) (iFirstImageWidth * 0.6308725F);
        params.width = iSecondImageWidth;
        params.height = iFirstImageHeight;
        // Pins the second image to the parent's end edge, so the width left over after the two
        // halves separates it from the first. With a 1001 px row and a 20 px gap, each half is 490
        // and 21 px are left over.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        secondImage.setLayoutParams(params);
        secondImage.setFixdHeight(iFirstImageHeight);
        secondImage.setFixdWidth(iSecondImageWidth);
        DebugLogUtil.d("Card_image","TitleTwoImage secondImage_height =  " + String.valueOf(iFirstImageHeight));
        DebugLogUtil.d("Card_image","TitleTwoImage secondImage_width =  " + String.valueOf(iFirstImageWidth));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> viewList){
        viewList.add(firstImage);
        viewList.add(secondImage);
    }

    @Override
    public void setNewsBean(NewsCardItem item, int position) {
        super.setNewsBean(item, position);
        // The cast assumes the item is an InfoStreamNewsBean, and its image list must hold entries
        // at index 0 and 1.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
        setTextView(newsBean.getTitle());
        fillComBoxView(newsBean);

        firstImage.setImagePath(newsBean.getImages().get(0));
        secondImage.setImagePath(newsBean.getImages().get(1));

        // Runs only after both paths are assigned, so the image views already carry this item's
        // paths.
        setImageViews();

        // Both branches set a colour, so a reused holder never keeps the previous item's read
        // styling.
        if(newsBean.isRead()){
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mIsNight);
        }else{
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mIsNight);
        }
    }

    @Override
    public void setTitleColor(int iColor) {
        mTitleTextView.setTextColor(iColor);
    }

    public void setTextView(String text) {
        mTitleTextView.setText(text);
    }
}
