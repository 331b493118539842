/*
 * Binds a card with a title over one full-width image, plus an optional bottom bar for downloading
 * an app. The constructor finds all views, sets fonts and sizes the image from the inherited child
 * width. setInfoStreamChannelBean stores the channel, and setNewsBean reads its position id, so
 * the channel must be set before an app-download item is bound. When the bean marks an app
 * download, a controller from the AppDownloadControlManager singleton takes over the download
 * button's clicks and the card's touches; otherwise the bar is hidden and the holder handles
 * touches itself.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.appdownload.AppDownloadControlManager;
import com.smart.jijia.android.tiantianVideo.appdownload.AppDownloadController;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.android.tiantianVideo.download.DownloadLayout;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;
    private TextView mCount;
    private RelativeLayout mDownloadLayoutParent;
    private DownloadLayout mDownloadLayout;
    private TextView mAppName;
    /**
     * Stored by setInfoStreamChannelBean; its position id is passed when a download controller is
     * built.
     */
    private MultiChannel mChannelBean;
    /**
     * Controller for the most recent app-download bind; it is replaced each time such an item is
     * bound.
     */
    private AppDownloadController mController;
    /**
     * Root view of the card, kept so each bind can change which listener gets its touches.
     */
    private View mItemView;
    private boolean mDarkMode;

    public CardsItemTitleBigImageHolder(Context context, final View itemRoot, BitmapDisplayManager bitmap, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemRoot, bitmap, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mItemView = itemRoot;

        mTitleTextView = (TextView) itemRoot.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) itemRoot.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemRoot.findViewById(R.id.cards_item_title_bigImage_count);
        mDownloadLayoutParent = (RelativeLayout) itemRoot.findViewById(R.id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) itemRoot.findViewById(R.id.cards_bigImage_download_layout);
        mAppName = (TextView) itemRoot.findViewById(R.id.cards_bigImage_app_name);

        mType = 2;

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Unlike the other big-image holders, the full child width is used without the one-dp cut,
        // so a width of 1000 gives a height of (int) 557.047 = 557.
        layoutParams.width = mLayoutChildsWidth;
        layoutParams.height = (int) (layoutParams.width * 0.557047F);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    public void setNewsBean(final NewsCardItem newsCardItem, final int position) {
        super.setNewsBean(newsCardItem, position);

        final InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        // Needs at least one image in the bean, or get(0) throws.
        mImageView.setImagePath(bean.getImages().get(0));
        fillComBoxView(bean);
        setImageViews();
        mTitleTextView.setText(bean.getTitle());

        // The app name follows the same read or unread color as the title, even when the download
        // bar is hidden.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mAppName, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext, mAppName, mDarkMode);
        }

        // Both a non-null download URL and the app-download flag are needed; either one alone
        // leads to the hidden-bar branch.
        if (bean.getAppDownloadUrl() != null && bean.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(bean.getAppName());
            // mChannelBean must already be set by setInfoStreamChannelBean, or getPositionId is
            // called on null.
            mController = AppDownloadControlManager.getInstance(mContext).
                    buildController(bean, mChannelBean.getPositionId(), mDownloadLayout);
            // Reapplies the controller's current state to the layout, so the button shows that
            // state when the card is bound.
            mController.setState(mController.getCurrentState(), mDownloadLayout);
            mDownloadLayout.setOnClickListener(mController);
            // The controller replaces whatever touch listener an earlier bind left on the card.
            mItemView.setOnTouchListener(mController);
        } else {
            // Hides the bar and gives touches back to the holder, so a controller from an earlier
            // app-download bind stops getting them.
            mDownloadLayoutParent.setVisibility(View.GONE);
            mItemView.setOnTouchListener(this);
        }

    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel channelBean) {
        // The base class gets the channel first; the copy kept here is only for building download
        // controllers.
        super.setInfoStreamChannelBean(channelBean);
        mChannelBean = channelBean;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Only the big image goes in the caller's list.
        imageViews.add(mImageView);
    }

    @Override
    public void setTitleColor(int color) {
        // Sets the title alone; the app name keeps the color it got in setNewsBean.
        mTitleTextView.setTextColor(color);
    }
}
