/*
 * Binds one Baidu content feed card to a reusable list row. setNewsBean stores the card item and
 * fills or hides the two author avatars. It then calls initWidgetWithData, which fills the title
 * and footer by content type and, for types other than news, image and video, may swap the footer
 * for an app download box. A status listener registered on the item rewrites the download button
 * text while this row still shows that item, and onViewRecycled detaches it and clears the stored
 * item. A tap on either dislike control removes the card from the adapter.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import b.b.c.d.tiantianVideo.R;
import b.b.c.d.tiantianVideo.SmartInfoPage;
import b.b.c.d.tiantianVideo.SmartInfoWidgetParams;
import b.b.c.d.tiantianVideo.activity.VideoInfoActivity;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.AppDownStatus;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import b.b.c.d.tiantianVideo.newscard.DarkModeHelper;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import b.b.c.d.tiantianVideo.newscard.view.ComBoxDownload;
import b.b.c.d.tiantianVideo.newscard.view.ComBoxTop;
import b.b.c.d.tiantianVideo.newscard.view.ComBoxView;
import b.b.c.d.tiantianVideo.widget.AvatarImageView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

/**
 * 百度信息流卡片抽象类.
 */
public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {

    protected Context mCtx;
    /**
     * Item currently bound to this row. It is set in setNewsBean and nulled in onViewRecycled, and
     * the status callback compares against it to drop updates for items this row no longer shows.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;

    protected TextView titleView;
    @NonNull
    protected ComBoxView mCommonBoxView;
    /**
     * Optional download box: every use is null-checked, and it is shown only for cards whose item
     * needs an app download.
     */
    protected ComBoxDownload mComBoxDownload;
    @Nullable
    protected ComBoxTop mComBoxTop;

    protected boolean mDarkMode;

    protected List<String> imageList;
    protected List<String> smallImageList;

    public static final String TAG = "AbsCpuViewHolder";

    @Override
    protected boolean supportLabel() {
        return false;
    }

    public AbsCpuViewHolder(Context ctx, View itemView, BitmapDisplayManager displayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(ctx, itemView, displayManager, darkMode, smartInfoPage);
        mCtx = itemView.getContext();
        mDarkMode = darkMode;
        // The download container and top box may be absent from a layout, and later code
        // null-checks both. The common box is used without checks, so every layout using this
        // holder must contain it.
        titleView = (TextView) itemView.findViewById(R.id.textView);
        mComBoxDownload = (ComBoxDownload) itemView.findViewById(R.id.download_container);
        mCommonBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
        mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        AvatarImageView ivTop = null;
        if (mComBoxTop != null) {
            ivTop = mComBoxTop.getIvAuthorIcon();
        }
        if (ivTop != null && !TextUtils.isEmpty(ivTop.getImagePath())) {
            list.add(ivTop);
        }
        AvatarImageView ivAuthor = mCommonBoxView.getIvAuthorIcon();
        if (ivAuthor != null && !TextUtils.isEmpty(ivAuthor.getImagePath())) {
            list.add(ivAuthor);
        }
    }

    /**
     * Fills the row from nrAd. The item's type must be non-null because equalsIgnoreCase is called
     * on it. News and image cards show the author and a formatted update time, and video cards
     * show the play count instead of a time. Any other type is treated as a promoted card, with
     * fixed author text, a visible dislike control and, when an app download is needed, the
     * download box in place of the footer.
     */
    public void initWidgetWithData(final CpuNativeCardItem nrAd, int pos) {
        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());

        imageList = nrAd.getImageUrls();
        smallImageList = nrAd.getSmallImageUrls();
        if (titleView != null) {
            titleView.setText(nrAd.getTitle());
        }
        // Hidden first, so a reused row that showed a download box for an earlier item starts
        // without it. Only the download branch below shows it again.
        if (mComBoxDownload != null) {
            mComBoxDownload.setVisibility(View.GONE);
        }

        if (mComBoxTop != null) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }

        String type = nrAd.getType();
        if (type.equalsIgnoreCase("news")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            String dispTime = FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime());
            mCommonBoxView.setTextParams(dispTime, false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("image")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            String dispTime = FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime());
            mCommonBoxView.setTextParams(dispTime, false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("video")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else {
            // Not news, image or video. This holder becomes the click listener for the footer's
            // children, so a dislike tap reaches onClick.
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);
            /*获取是否需要下载app*/
            if (nrAd.isNeedDownloadApp()) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                }
                int downProgress = nrAd.getAppDownProgress();
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downloadStatus + ", downProgress:" + downProgress);
                // Sets the button text from the status and progress already stored on the item, so
                // a reused row shows the current download state before any callback arrives.
                this.updateDownloadStatus(downloadStatus, downProgress);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                // Download box and footer are mutually exclusive: with a download the footer is
                // hidden, and the else branch restores it.
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }

        mCommonBoxView.setLabelText(nrAd.getLabel());
        //监听app下载状态
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {

            @Override
            public void onAdStatusChanged(String s, int progress) {
                // Returns early once the row was recycled or rebound to another item. The s and
                // progress arguments are only logged, and the status and progress are read back
                // from the item instead.
                if ((nrAd != mCpuNativeCardItem) || (mComBoxDownload == null)) {
                    return;
                }
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                int downloadProgress = nrAd.getAppDownProgress();
                DebugLogUtil.d(TAG, nrAd.getTitle() + " onAdStatusChanged s:" + s + ", progress:" + progress + ", downStatus:" + downloadStatus + ", downProgress:" + downloadProgress);
                updateDownloadStatus(downloadStatus, downloadProgress);
            }

            @Override
            public void onNotifyPerformance(String s) {

            }

            @Override
            public void onPrivacyLpClose() {

            }

            @Override
            public void onPrivacyClick() {

            }

            @Override
            public void onPermissionShow() {

            }

            @Override
            public void onPermissionClose() {

            }

            @Override
            public void onAdDownloadWindowShow() {

            }
        });
        // Only when logcat output is enabled: tapping the footer opens VideoInfoActivity with the
        // item's title, URLs, play count, duration and intent.
        if (DebugLogUtil.isLogcatEnable()) {
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext, nrAd.getTitle(),
                            nrAd.getThumbUrl(),
                            nrAd.getVUrl(),
                            nrAd.getClickUrl(),
                            nrAd.getPlayCounts(),
                            nrAd.getDuration(),
                            nrAd.getCustomIntent());
                }
            });
        }
    }

    /**
     * Button text comes from AppDownStatus.getBtnText for the given status and progress. Without a
     * download box nothing happens.
     */
    private void updateDownloadStatus(AppDownStatus adStatus, int downloadProgress) {
        if (mComBoxDownload != null) {
            mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(adStatus, downloadProgress));
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. A tap on the dislike view of either box then removes this card
        // at its current adapter index.
        super.onClick(v);
        if (v == mCommonBoxView.getTvMisLike() || (mComBoxDownload != null && mComBoxDownload.getTvMisLike() == v)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        }
    }

    @Override
    public void onViewRecycled() {
        // Assumes setNewsBean ran for this row, since the item is dereferenced here. After the
        // listener and field are cleared, later status callbacks for the old item no longer touch
        // this row.
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int pos) {
        super.setNewsBean(newsBean, pos);
        // The cast requires the adapter to bind only CpuNativeCardItem instances to this holder;
        // any other NewsCardItem type throws ClassCastException.
        mCpuNativeCardItem = (CpuNativeCardItem) newsBean;

        String authorIcon = mCpuNativeCardItem.getIconUrl();
        AvatarImageView ivTop = null;
        if (mComBoxTop != null) {
            ivTop = mComBoxTop.getIvAuthorIcon();
        }
        if (ivTop != null) {
            // Ads and items without an icon URL hide the avatar. Otherwise the default bitmap is
            // shown and the path and fixed size are set, so addImageViews includes this view.
            if (mCpuNativeCardItem.isAd() || TextUtils.isEmpty(authorIcon)) {
                ivTop.setVisibility(View.GONE);
            } else {
                ivTop.displayDefaultBitmap();
                ivTop.setImagePath(authorIcon);
                ivTop.setFixdWidth(mAvatarIconSize);
                ivTop.setFixdHeight(mAvatarIconSize);
                ivTop.setVisibility(View.VISIBLE);
            }
        }

        AvatarImageView ivAuthor = mCommonBoxView.getIvAuthorIcon();
        if (ivAuthor != null) {
            // Same rule as the top avatar, applied to the footer avatar.
            if (mCpuNativeCardItem.isAd() || TextUtils.isEmpty(authorIcon)) {
                ivAuthor.setVisibility(View.GONE);
            } else {
                ivAuthor.displayDefaultBitmap();
                ivAuthor.setImagePath(authorIcon);
                ivAuthor.setFixdWidth(mAvatarIconSize);
                ivAuthor.setFixdHeight(mAvatarIconSize);
                ivAuthor.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the field is set, so the status listener's identity check matches this item.
        // The impression is reported only after the row is filled.
        initWidgetWithData(mCpuNativeCardItem, pos);
        mCpuNativeCardItem.onImpression(itemView);
        // Title color depends on the item's read flag combined with dark mode.
        if (mCpuNativeCardItem.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, titleView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, titleView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);

        // Title and footer label sizes follow the widget parameters after the base holder applies
        // its own sizes.
        CommonUtils.setTextSize(titleView, smartInfoWidgetParams.getTextSizeTitle());
        mCommonBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
    }
}
