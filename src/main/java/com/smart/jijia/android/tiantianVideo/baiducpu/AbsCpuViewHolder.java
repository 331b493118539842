/*
 * Binds a Baidu content item (CpuNativeCardItem) to a feed card view. setNewsBean stores the item
 * and sets the author avatars. It then calls initWidgetWithData, reports the impression and picks
 * the read or unread title color. initWidgetWithData chooses the bottom bar by item type: news and
 * image show a date, video shows a play count, and any other type is treated as an ad with a
 * delete button, plus a download bar when the ad needs an app install. A status listener on the
 * item keeps the download button text current while this holder is still bound to that same item,
 * and onViewRecycled detaches it. Clicking either delete view removes the item from the adapter.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.activity.VideoInfoActivity;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.AppDownStatus;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.view.ComBoxDownload;
import com.smart.jijia.android.tiantianVideo.newscard.view.ComBoxTop;
import com.smart.jijia.android.tiantianVideo.newscard.view.ComBoxView;
import com.smart.jijia.android.tiantianVideo.widget.AvatarImageView;

import java.util.List;

public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {

    public static final String TAG = "AbsCpuViewHolder";

    protected Context mCtx;
    /**
     * Set from the supportImage constructor argument and passed to DarkModeHelper when choosing
     * the read or unread title color.
     */
    protected boolean mDarkMode;
    /**
     * Item currently bound by setNewsBean, and null after onViewRecycled; the status listener
     * compares against it to ignore callbacks for items this holder no longer shows.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;
    protected TextView titleView;
    /**
     * The top box may be missing from the layout, so every use is null-checked.
     */
    protected @Nullable ComBoxTop mComBoxTop;
    protected ComBoxDownload mComBoxDownload;
    /**
     * Used without null checks throughout, so the layout must contain the comBox view.
     */
    protected @NonNull ComBoxView mCommonBoxView;

    /**
     * Copied from the item in initWidgetWithData; this class only stores them.
     */
    protected List<String> imageList;
    protected List<String> smallImageList;

    public AbsCpuViewHolder(Context context, View widget, BitmapDisplayManager displayManager,
            boolean supportImage, SmartInfoPage loaderManager) {
        super(context, widget, displayManager, supportImage, loaderManager);
        mCtx = widget.getContext();
        mDarkMode = supportImage;
        titleView = (TextView) widget.findViewById(R.id.textView);
        mComBoxDownload = (ComBoxDownload) widget.findViewById(R.id.download_container);
        mCommonBoxView = widget.findViewById(R.id.comBox);
        mComBoxTop = widget.findViewById(R.id.comBoxTop);
    }

    /**
     * Only the button label changes; AppDownStatus.getBtnText turns the status and progress into
     * the text. Does nothing when the layout has no download container.
     */
    private void updateDownloadStatus(final AppDownStatus downloadStatus, final int downProgress) {
        if (mComBoxDownload != null) {
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downloadStatus, downProgress));
        }
    }

    /**
     * Adds the author avatars to the views the image loader fills, skipping any avatar whose image
     * path is empty.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // 自定义的图片，需要特殊处理
        AvatarImageView imageView = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;
        if (imageView != null && !TextUtils.isEmpty(imageView.getImagePath())) {
            imageViews.add(imageView);
        }
        imageView = mCommonBoxView.getIvAuthorIcon();
        if (imageView != null && !TextUtils.isEmpty(imageView.getImagePath())) {
            imageViews.add(imageView);
        }
    }

    /**
     * The type comparisons are case-insensitive, and getType must not return null or
     * equalsIgnoreCase throws. The download container is hidden first and shown again only for ads
     * that need an app download, so a reused view does not keep an old download bar.
     */
    public void initWidgetWithData(final CpuNativeCardItem nrAd, int position) {
        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());
        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();
        if (titleView != null) {
            titleView.setText(nrAd.getTitle());
        }
        // 主动隐藏Download View
        if (mComBoxDownload != null) mComBoxDownload.setVisibility(View.GONE);
        if (mComBoxTop != null) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }

        String newsType = nrAd.getType();
        // The news and image branches are identical: the common box shows the author and the
        // formatted update time, and the dislike button is hidden.
        if (newsType.equalsIgnoreCase("news")) {
            // 新闻
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            String date = FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime());
            mCommonBoxView.setTextParams(date, false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (newsType.equalsIgnoreCase("image")) {
            // 图片
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            String date = FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime());
            mCommonBoxView.setTextParams(date, false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (newsType.equalsIgnoreCase("video")) {
            // 视频
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            // Video items pass no date and show the play count instead.
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else {
            // 广告
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);
            final CpuNativeCardItem cardItem = nrAd;

            // need custom processing
            if (nrAd.isNeedDownloadApp()) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(cardItem.getBrandName());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                }
                int downProgress = cardItem.getAppDownProgress();
                AppDownStatus downloadStatus = cardItem.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downloadStatus + ", downProgress:" + downProgress);
                updateDownloadStatus(downloadStatus, downProgress);
                if (mComBoxDownload != null) mComBoxDownload.setVisibility(View.VISIBLE);
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }
        // 显示条目标注
        mCommonBoxView.setLabelText(nrAd.getLabel());
        // Final copy captured by the anonymous listener, so the callback can tell which item it
        // was registered on.
        final CpuNativeCardItem tempNrAd = nrAd;
        // Registered on every bind, whatever the type; onViewRecycled clears it.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdStatusChanged(String s, int i) {
                // After a rebind to another item, or after recycling, mCpuNativeCardItem differs
                // or is null. Callbacks then return early, so one item's download progress cannot
                // overwrite another card's button.
                if (tempNrAd != mCpuNativeCardItem || mComBoxDownload == null) {
                    return;
                }
                AppDownStatus downloadStatus = tempNrAd.getAppDownStatus();
                // The button uses status and progress read back from the item; the callback's own
                // s and i arguments are only logged.
                int downProgress = tempNrAd.getAppDownProgress();
                DebugLogUtil.d(TAG, tempNrAd.getTitle()
                        + " onAdStatusChanged s:" + s + ", progress:" + i
                        + ", downStatus:" + downloadStatus + ", downProgress:" + downProgress
                );
                updateDownloadStatus(downloadStatus, downProgress);
            }

            @Override
            public void onNotifyPerformance(String s) {
                // empty
            }

            @Override
            public void onPermissionShow() {
                // empty
            }

            @Override
            public void onPermissionClose() {
                // empty
            }

            @Override
            public void onPrivacyClick() {
                // empty
            }

            @Override
            public void onPrivacyLpClose() {
                // empty
            }

            @Override
            public void onAdDownloadWindowShow() {
                // empty
            }
        });

        // Debug-only handler, installed only when logcat output is enabled. Tapping the common box
        // opens VideoInfoActivity with the item's title, thumbnail, URLs, play count, duration and
        // custom intent.
        if (DebugLogUtil.isLogcatEnable()) {
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext,
                            nrAd.getTitle(),
                            nrAd.getThumbUrl(),
                            nrAd.getVUrl(),
                            nrAd.getClickUrl(),
                            nrAd.getPlayCounts(),
                            nrAd.getDuration(),
                            nrAd.getCustomIntent()
                    );
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first. A tap on either dislike view, in the common box or in the
        // download box, then removes the bound item at its current adapter index.
        super.onClick(view);
        if (view == mCommonBoxView.getTvMisLike() || (mComBoxDownload != null && mComBoxDownload.getTvMisLike() == view)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        }
    }

    @Override
    public void onViewRecycled() {
        // Expects a bound item: if setNewsBean never ran, mCpuNativeCardItem is null and the log
        // line throws. Detaching the listener stops callbacks for this item, and clearing the
        // field makes any late callback fail the identity check.
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null;
    }

    @Override
    protected boolean supportLabel() {
        // Returns false, so the base class's label support stays off; the label is set here
        // through mCommonBoxView.setLabelText.
        return false;
    }

    @Override
    public void setNewsBean(NewsCardItem nrBean, int index) {
        // nrBean must be a CpuNativeCardItem, or the cast throws ClassCastException. The field is
        // assigned before initWidgetWithData, so the listener registered there passes its identity
        // check for the current item.
        super.setNewsBean(nrBean, index);
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) nrBean;
        mCpuNativeCardItem = cpuNativeCardItem;
        String iconUrl = cpuNativeCardItem.getIconUrl();
        AvatarImageView imageView = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;
        if (imageView != null) {
            // Avatars are hidden for ads and for items with no icon URL. Otherwise the default
            // bitmap is shown first, and the URL is stored for the loader to fetch as a square of
            // mAvatarIconSize.
            if (cpuNativeCardItem.isAd() || TextUtils.isEmpty(iconUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.displayDefaultBitmap();
                imageView.setImagePath(iconUrl);
                imageView.setFixdWidth(mAvatarIconSize);
                imageView.setFixdHeight(mAvatarIconSize);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        imageView = mCommonBoxView.getIvAuthorIcon();
        if (imageView != null) {
            if (cpuNativeCardItem.isAd() || TextUtils.isEmpty(iconUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.displayDefaultBitmap();
                imageView.setImagePath(iconUrl);
                imageView.setFixdWidth(mAvatarIconSize);
                imageView.setFixdHeight(mAvatarIconSize);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        // The view is filled before the impression is reported with the card's root view.
        initWidgetWithData(cpuNativeCardItem, index);
        cpuNativeCardItem.onImpression(itemView);

        // The read flag only changes the title color; the rest of the card looks the same.
        if (cpuNativeCardItem.isRead()) {
            //已读
            DarkModeHelper.setAlreadlyReadTextColor(mContext, titleView, mDarkMode);
        } else {
            //未读
            DarkModeHelper.setNoReadTextColor(mContext, titleView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        // Only the title is recolored; the box views keep their own colors.
        titleView.setTextColor(titleColor);
    }

    /**
     * 设置view的字体大小
     */
    @Override
    public void setViewTextSize(SmartInfoWidgetParams params) {
        super.setViewTextSize(params);
        // 设置title的字体大小
        CommonUtils.setTextSize(titleView, params.getTextSizeTitle());
        // The bottom bar uses the label text size, not the title size.
        mCommonBoxView.setTextSize(params.getTextSizeLabel());
    }
}
