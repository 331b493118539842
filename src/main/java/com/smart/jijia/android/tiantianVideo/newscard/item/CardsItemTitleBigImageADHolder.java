/*
 * Binds a card with a title above one large image, under type code -10. The constructor finds the
 * title, the image and a count view, gives both text views a light font, and sizes the image from
 * the inherited child width. setNewsBean sets the image path, the shared box and the title, then
 * chooses the read or unread title color. addImageViews gives the caller the one large image view.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;
    private TextView mCount;
    /**
     * Final, because it is fixed by the constructor and read on every bind to pick title colors.
     */
    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(Context context, final View itemRoot, BitmapDisplayManager bitmap, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemRoot, bitmap, darkMode, smartInfoPage);
        this.mDarkMode = darkMode;

        mTitleTextView = (TextView) itemRoot.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) itemRoot.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemRoot.findViewById(R.id.cards_item_title_bigImage_count);
        // Type code -10; it is the only negative code among these holders.
        mType = -10;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // One dp narrower than the inherited child width; with a child width of 1000 and dp2px
        // returning 3, this gives 997.
        layoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        // The ratio is applied and truncated: 997 * 0.557047 = 555.38, which gives 555 pixels.
        layoutParams.height = (int) (layoutParams.width * 0.557047F);
        mImageView.setLayoutParams(layoutParams);
        // Zero is passed as the fixed width and height, not the computed layout size that the
        // OnlyImage holder passes.
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    public void setNewsBean(final NewsCardItem newsCardItem, final int position) {
        super.setNewsBean(newsCardItem, position);

        final InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        // The item must be an InfoStreamNewsBean with at least one image, or the cast or get(0)
        // throws.
        mImageView.setImagePath(bean.getImages().get(0));
        fillComBoxView(bean);
        setImageViews();
        // The title text is set after the image and box, and just before the color it is given
        // below.
        mTitleTextView.setText(bean.getTitle());

        // The read state picks one of two title colors, and the dark mode flag is passed to the
        // helper.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Only the large image goes in the caller's list.
        imageViews.add(mImageView);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

}
