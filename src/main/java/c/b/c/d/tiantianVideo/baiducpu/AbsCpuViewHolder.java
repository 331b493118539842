/*
 * Binds a Baidu CPU feed item (news, image, video or ad) to a reused list row and keeps its
 * download button in step with SDK callbacks. setNewsBean is the entry point: it stores the item
 * in mCpuNativeCardItem, fills the avatar views, then calls initWidgetWithData. initWidgetWithData
 * picks the footer layout by item type and registers a status listener on the item. That listener
 * only updates the row while the item is still the one bound, and onViewRecycled detaches it and
 * clears the field. Mislike clicks from either footer reach onClick, which removes the item from
 * the adapter.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import c.b.c.d.tiantianVideo.R;
import c.b.c.d.tiantianVideo.SmartInfoPage;
import c.b.c.d.tiantianVideo.SmartInfoWidgetParams;
import c.b.c.d.tiantianVideo.activity.VideoInfoActivity;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.AppDownStatus;
import c.b.c.d.tiantianVideo.entity.NewsCardItem;
import c.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import c.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import c.b.c.d.tiantianVideo.newscard.DarkModeHelper;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import c.b.c.d.tiantianVideo.newscard.view.ComBoxDownload;
import c.b.c.d.tiantianVideo.newscard.view.ComBoxTop;
import c.b.c.d.tiantianVideo.newscard.view.ComBoxView;
import c.b.c.d.tiantianVideo.widget.AvatarImageView;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

/**
 * Subclasses supply the layout; it must contain the comBox view, while the top box and download
 * box may be absent and are null-checked wherever they are used.
 */
public abstract class AbsCpuViewHolder extends CardsItemBaseViewHolder {
    public static final String TAG = "AbsCpuViewHolder";
    protected Context mCtx;
    protected TextView titleView;
    protected List<String> imageList;
    protected List<String> smallImageList;
    /**
     * Item currently bound, set in setNewsBean and cleared on recycle; the status listener
     * compares against it by identity to ignore callbacks for items this row no longer shows.
     */
    protected CpuNativeCardItem mCpuNativeCardItem;
    @Nullable
    protected ComBoxTop mComBoxTop;
    @NonNull
    protected ComBoxView mCommonBoxView;
    protected ComBoxDownload mComBoxDownload;
    protected boolean mDarkMode;


    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
        AvatarImageView avatarImg = null;
        if (mComBoxTop != null) {
            avatarImg = mComBoxTop.getIvAuthorIcon();
        }
        if (avatarImg != null && !TextUtils.isEmpty(avatarImg.getImagePath())) {
            views.add(avatarImg);
        }

        avatarImg = mCommonBoxView.getIvAuthorIcon();
        if (avatarImg != null && !TextUtils.isEmpty(avatarImg.getImagePath())) {
            views.add(avatarImg);
        }
    }

    public AbsCpuViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context,itemView, bitmapDisplayManager, darkMode, smartInfoPage);

        mCtx = itemView.getContext();
        this.mDarkMode = darkMode;
        titleView = (TextView) itemView.findViewById(R.id.textView);
        // findViewById returns null when the layout lacks one of these ids, which is why the
        // download and top boxes are null-checked throughout.
        mComBoxDownload = itemView.findViewById(R.id.download_container);
        mCommonBoxView = itemView.findViewById(R.id.comBox);
        mComBoxTop = itemView.findViewById(R.id.comBoxTop);
    }

    /**
     * Hides the download box first so a reused row never keeps an earlier ad's download footer,
     * then chooses the footer by item type. The item type must be non-null, since equalsIgnoreCase
     * is called on it.
     */
    public void initWidgetWithData(final CpuNativeCardItem nrAd, int pos) {
        DebugLogUtil.d(TAG, "initWidgetWithData:" + nrAd.toString());
        this.imageList = nrAd.getImageUrls();
        this.smallImageList = nrAd.getSmallImageUrls();

        if (titleView != null) {
            titleView.setText(nrAd.getTitle());
        }
        if (mComBoxDownload != null) {
            mComBoxDownload.setVisibility(View.GONE);
        }

        if (mComBoxTop != null) {
            mComBoxTop.setAuthorText(nrAd.getAuthor());
        }
        final String type = nrAd.getType();
        if (type.equalsIgnoreCase("news")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("image")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            mCommonBoxView.setTextParams(FeedParseHelper.getTransformedDateString(nrAd.getNewsUpdateTime()), false, 0);
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("video")) {
            mCommonBoxView.setVisibility(View.VISIBLE);
            mCommonBoxView.setAuthorText(nrAd.getAuthor());
            // Video rows pass no date text and show the play count instead.
            mCommonBoxView.setTextParams(null, false, nrAd.getPlayCounts());
            mCommonBoxView.setMisLikeVisibility(View.GONE);
        } else {  // about ad
            mCommonBoxView.setAuthorText("精选推荐");
            mCommonBoxView.setTextParams(null, true, 0);
            mCommonBoxView.setMisLikeVisibility(View.VISIBLE);
            mCommonBoxView.setChildViewClickListener(this);
            // Ads that install an app swap the common box for the download box, showing the brand
            // name and the current status text; the download box's own mislike view then handles
            // removal.
            if (nrAd.isNeedDownloadApp()) {
                if (mComBoxDownload != null) {
                    mComBoxDownload.geTvAppName().setText(nrAd.getBrandName());
                    mComBoxDownload.getTvMisLike().setOnClickListener(this);
                }
                int downProgress = nrAd.getAppDownProgress();
                AppDownStatus downloadStatus = nrAd.getAppDownStatus();
                DebugLogUtil.d(TAG, "downloadStatus:" + downloadStatus + ", downProgress:" + downProgress);
                updateDownloadStatus(downloadStatus, downProgress);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.VISIBLE);
                }
                mCommonBoxView.setVisibility(View.GONE);
            } else {
                mCommonBoxView.setVisibility(View.VISIBLE);
                if (mComBoxDownload != null) {
                    mComBoxDownload.setVisibility(View.GONE);
                }
            }
        }

        mCommonBoxView.setLabelText(nrAd.getLabel());

        // Replaces any earlier listener on this item. The identity check drops callbacks that
        // arrive after the row was rebound or recycled, and the status is re-read from the item
        // rather than taken from the callback arguments.
        nrAd.setStatusListener(new IBasicCPUData.CpuNativeStatusCB() {
            @Override
            public void onAdStatusChanged(String s, int progress) {
                if (nrAd == mCpuNativeCardItem && mComBoxDownload != null) {
                    AppDownStatus status = nrAd.getAppDownStatus();
                    int downProgress = nrAd.getAppDownProgress();
                    DebugLogUtil.d(TAG, nrAd.getTitle() + " onAdStatusChanged" + " s:" + s + ", progress:" + progress
                            + ", downStatus:" + status + ", downProgress:" + downProgress);
                    updateDownloadStatus(status, downProgress);
                }
            }

            // The remaining callbacks are left empty; this row only reacts to status changes.
            @Override
            public void onPermissionShow() {

            }

            @Override
            public void onPermissionClose() {

            }

            @Override
            public void onPrivacyClick() {

            }

            @Override
            public void onPrivacyLpClose() {

            }

            @Override
            public void onAdDownloadWindowShow() {

            }

            @Override
            public void onNotifyPerformance(String perf) {

            }
        });

        //打开视频落地页
        if (DebugLogUtil.isLogcatEnable()) {
            // Attached only when logcat logging is enabled; otherwise this method sets no click
            // handler on the common box.
            mCommonBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfoActivity.start(mContext, nrAd.getTitle(),
                            nrAd.getThumbUrl(), nrAd.getVUrl(),
                            nrAd.getClickUrl(), nrAd.getPlayCounts(), nrAd.getDuration(), nrAd.getCustomIntent());
                }
            });
        }
    }

    /**
     * Does nothing when the layout has no download box; the button text comes from
     * AppDownStatus.getBtnText for the status and progress pair.
     */
    private void updateDownloadStatus(AppDownStatus downloadStatus, int downProgress) {
        if (mComBoxDownload != null) {
            String text = AppDownStatus.getBtnText(downloadStatus, downProgress);
            mComBoxDownload.getBtnDownload().setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // A click on either mislike view, in the common box or in the download box, removes the
        // bound item at this holder's adapter position.
        if (v == mCommonBoxView.getTvMisLike() || (mComBoxDownload != null && mComBoxDownload.getTvMisLike() == v)) {
            DebugLogUtil.d(TAG, "点击[删除]");
            getAdapter().removeItem(getNewsBean(), getAdapterIndex());
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "onViewRecycled:" + mCpuNativeCardItem.toString());
        mCpuNativeCardItem.setStatusListener(null);
        mCpuNativeCardItem = null;
    }

    @Override
    public void setNewsBean(NewsCardItem item, int pos) {
        super.setNewsBean(item, pos);
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) item;
        this.mCpuNativeCardItem = cpuNativeCardItem;
        String authorIcon = cpuNativeCardItem.getIconUrl();

        AvatarImageView avatarImageView = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;
        if (avatarImageView != null) {
            // Ads and items without an icon URL hide the avatar; otherwise the default bitmap is
            // shown first, then the path and a square size of mAvatarIconSize are set for loading.
            if (cpuNativeCardItem.isAd() || TextUtils.isEmpty(authorIcon)) {
                avatarImageView.setVisibility(View.GONE);
            } else {
                avatarImageView.displayDefaultBitmap();
                avatarImageView.setImagePath(authorIcon);
                avatarImageView.setFixdWidth(mAvatarIconSize);
                avatarImageView.setFixdHeight(mAvatarIconSize);
                avatarImageView.setVisibility(View.VISIBLE);
            }
        }

        // Same rule for the avatar inside the common box.
        avatarImageView = mCommonBoxView.getIvAuthorIcon();
        if (avatarImageView != null) {
            if (cpuNativeCardItem.isAd() || TextUtils.isEmpty(authorIcon)) {
                avatarImageView.setVisibility(View.GONE);
            } else {
                avatarImageView.displayDefaultBitmap();
                avatarImageView.setImagePath(authorIcon);
                avatarImageView.setFixdWidth(mAvatarIconSize);
                avatarImageView.setFixdHeight(mAvatarIconSize);
                avatarImageView.setVisibility(View.VISIBLE);
            }
        }

        this.initWidgetWithData(cpuNativeCardItem, pos);
        // The impression is reported with the row's view only after all content is bound.
        cpuNativeCardItem.onImpression(itemView);

        // The title colour reflects the read state and the current dark mode flag.
        if (cpuNativeCardItem.isRead()) {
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
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams params) {
        super.setViewTextSize(params);
        CommonUtils.setTextSize(titleView, params.getTextSizeTitle());
        mCommonBoxView.setTextSize(params.getTextSizeLabel());
    }
}
