/*
 * Binds a news card with a title over one full-width image and an optional app-download row
 * beneath it. The constructor finds the title, image, count, download layout, its parent row and
 * app-name views. It sets the font on the three text views and sizes the image to the full child
 * width with a height at a fixed fraction. setInfoStreamChannelBean must be called before
 * setNewsBean for download cards, because the bind reads the channel's position id to build a
 * download controller. Each bind sets the image, combo box view, title and read colors, then
 * either shows and wires the download row or hides it.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.appdownload.AppDownloadControlManager;
import com.smart.jijia.app.tiantianVideo.appdownload.AppDownloadController;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.app.tiantianVideo.download.DownloadLayout;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;
    private TextView mCount;
    /**
     * Channel stored by setInfoStreamChannelBean and read only when a download controller is
     * built.
     */
    private MultiChannel mChannelBean;
    /**
     * The whole card view, kept so the download controller can also receive touch events on it.
     */
    private View mItemView;
    /**
     * Download control inside the bottom row, given to the controller and used as its click
     * target.
     */
    private DownloadLayout mDownloadLayout;
    private RelativeLayout mDownloadLayoutParent;
    private TextView mAppName;
    /**
     * Controller for the current download card, replaced on every bind that shows the download
     * row.
     */
    private AppDownloadController mController;
    private boolean mDarkMode;

    public CardsItemTitleBigImageHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,boolean darkMode,SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager,darkMode,smartInfoPage);
        mDarkMode = darkMode;
        mItemView = itemView;
        mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_count);
        mDownloadLayoutParent = (RelativeLayout) itemView.findViewById(R.id.cards_bigImage_bottom_layout);
        mDownloadLayout = (DownloadLayout) itemView.findViewById(R.id.cards_bigImage_download_layout);
        mAppName = (TextView) itemView.findViewById(R.id.cards_bigImage_app_name);
        mType = 2;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mAppName, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Uses the full child width with no one-dp inset, so a 1000 px child width gives a 1000 by
        // 557 image.
        relativeLayoutParams.width = mLayoutChildsWidth;
        // height follows the card image aspect ratio
        relativeLayoutParams.height = (int) (relativeLayoutParams.width * 0.557047F);
        mImageView.setLayoutParams(relativeLayoutParams);
        mImageView.setFixdWidth(relativeLayoutParams.width);
        mImageView.setFixdHeight(relativeLayoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(relativeLayoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(relativeLayoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        list.add(mImageView);
    }

    @Override
    public void setInfoStreamChannelBean(MultiChannel infoStreamChannelBean) {
        super.setInfoStreamChannelBean(infoStreamChannelBean);
        // Keeps its own reference after the base call, because setNewsBean needs the position id
        // from it.
        mChannelBean = infoStreamChannelBean;
    }

    @Override
    public void setTitleColor(int textColor) {
        mTitleTextView.setTextColor(textColor);
    }

    @Override
    public void setNewsBean(NewsCardItem card, int cardCount) {
        super.setNewsBean(card, cardCount);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) card;
        // Requires at least one image, since get(0) throws IndexOutOfBoundsException on an empty
        // list.
        mImageView.setImagePath(newsBean.getImages().get(0));
        fillComBoxView(newsBean);
        setImageViews();
        mTitleTextView.setText(newsBean.getTitle());
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
            // The app name takes the same read or unread color as the title.
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mAppName,mDarkMode);
        }else {
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
            DarkModeHelper.setNoReadTextColor(mContext,mAppName,mDarkMode);
        }

        // The row appears only when the bean has a non-null download URL and its app-download flag
        // is set, and if either is missing the row is hidden.
        if (newsBean.getAppDownloadUrl() != null && newsBean.isAppDownload()) {
            mDownloadLayoutParent.setVisibility(View.VISIBLE);
            mAppName.setText(newsBean.getAppName());
            // Builds the controller from the shared AppDownloadControlManager for this bean, the
            // channel's position id and this layout. If mChannelBean was never set, getPositionId
            // throws NullPointerException here.
            mController = AppDownloadControlManager.getInstance(mContext).buildController(newsBean,
                    mChannelBean.getPositionId(), mDownloadLayout);
            // Passes the controller's own current state back together with this layout, so the
            // layout is set from that state at bind time.
            mController.setState(mController.getCurrentState(), mDownloadLayout);
            // The same controller is the click listener for the download layout and the touch
            // listener for the whole card, so it must implement both listener interfaces.
            mDownloadLayout.setOnClickListener(mController);
            mItemView.setOnTouchListener(mController);

        } else {
            mDownloadLayoutParent.setVisibility(View.GONE);
        }
    }
}
