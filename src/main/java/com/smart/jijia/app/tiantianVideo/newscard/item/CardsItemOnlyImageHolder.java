/*
 * Binds a news card that shows one wide image and no title text. The constructor sizes the image
 * once. Its width is the base's child width less one dp, its height is a fixed fraction of that
 * width, and the same numbers become the image's fixed size. Each bind runs the base setNewsBean,
 * points the image at the bean's first image and calls setImageViews, and the label hook is
 * switched off.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager,boolean darkMode,SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager,darkMode,smartInfoPage);
        mImageView = (CardsItemImageView) view.findViewById(R.id.cards_item_title_only_Image);

        mType = 5;
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // One dp is taken off the child width, so if one dp is 3 px and mLayoutChildsWidth is
        // 1000, the width is 997 and the height is (int)(997 * 0.557047) = 555.
        relativeLayoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        // height follows the card image aspect ratio
        relativeLayoutParams.height = (int) (relativeLayoutParams.width * 0.557047F);
        mImageView.setLayoutParams(relativeLayoutParams);
        // The fixed size repeats the computed layout size, so the image view and its layout params
        // carry the same numbers.
        mImageView.setFixdWidth(relativeLayoutParams.width);
        mImageView.setFixdHeight(relativeLayoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "OnlyImage_height =  " + String.valueOf(relativeLayoutParams.height));
        DebugLogUtil.d("Card_image", "OnlyImage_width =  " + String.valueOf(relativeLayoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        list.add(mImageView);
    }

    @Override
    public void setTitleColor(int textColor) {

    }

    @Override
    public void setNewsBean(NewsCardItem card, int cardCount) {
        super.setNewsBean(card, cardCount);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) card;
        // Needs at least one image, because an empty list throws IndexOutOfBoundsException at
        // get(0), and a card that is not an InfoStreamNewsBean fails at the cast just above.
        mImageView.setImagePath(newsBean.getImages().get(0));
        setImageViews();
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }
}
