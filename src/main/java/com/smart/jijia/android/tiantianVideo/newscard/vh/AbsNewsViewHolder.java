/*
 * Base list item holder for news cards; it fills the title, the info row (label, author, time,
 * play count, avatar, dislike, favorite) and an optional app-download row from an
 * InfoStreamNewsBean. For ad items, binding attaches a status listener and registers the click and
 * creative view lists with the ad view binder, and download progress reported by the listener
 * updates the download button text. onClick runs the base handling first, then handles download,
 * favorite and dislike taps. Recycling detaches the listener and clears the avatar image request.
 * The item view must contain the tvTitle, comBox and comBoxDownload ids.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.baiducpu.FeedParseHelper;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.AppDownStatus;
import com.smart.jijia.android.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.smart.jijia.android.tiantianVideo.newscard.view.ComBoxDownload;
import com.smart.jijia.android.tiantianVideo.newscard.view.ComBoxView;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import java.util.ArrayList;

public abstract class AbsNewsViewHolder extends BaseViewHolder {
    /**
     * Reused between binds: cleared and refilled for each ad item, then passed to
     * registerViewForInteraction.
     */
    private final ArrayList<View> mClickViews = new ArrayList<>();
    private final ArrayList<View> mCreativeViews = new ArrayList<>();

    /**
     * Stored and read only through the final accessors below; binding here does not use it.
     */
    private int mLayoutResId;
    protected TextView mTvTitle;
    @NonNull
    protected ComBoxView mComBoxView;
    protected ComBoxDownload mComBoxDownload;

    /**
     * Attached to ad items on bind and detached on recycle; download updates are applied only when
     * the reporting news is the one currently bound, so a reused holder does not show another
     * item's progress.
     */
    private final IBaseNews.OnNewsStatusListener mOnStatusListener = new IBaseNews.OnNewsStatusListener() {
        @Override
        public void onAdClick(IBaseNews iBaseNews) {
            DebugLogUtil.d(TAG, "onAdClick " + iBaseNews);
            notifyItemClick(true);
        }

        @Override
        public void onAppDownloadStatusChanged(@NonNull IBaseNews iBaseNews, @Nullable String packageName, AppDownStatus status, int progress) {
            if (iBaseNews == (getCurBaseNews())) {
                DebugLogUtil.d(TAG, "onAppDownloadStatusChanged " + packageName + ", downStatus:" + status + ", progress:" + progress);
                updateDownloadStatus(status, progress);
            }
        }
    };

    /**
     * getComBoxViewType is called from this constructor, so a subclass override runs before that
     * subclass's own fields are initialized.
     */
    public AbsNewsViewHolder(@NonNull View itemView, int itemViewType,
                             @NonNull SmartInfoPage smartInfoPage,
                             MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);

        SmartInfoWidgetParams smartInfoWidgetParams = smartInfoPage.getSmartInfoWidgetParams();
        CommonUtils.setTextSize(mTvTitle, smartInfoWidgetParams.getTextSizeTitle());

        mComBoxView = itemView.findViewById(R.id.comBox);
        mComBoxView.inflate(getComBoxViewType());
        mComBoxView.setChildViewClickListener(this);
        mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());

        mComBoxDownload = itemView.findViewById(R.id.comBoxDownload);
    }

    /**
     * 填充下载
     */
    private void fillAppDownloadView(InfoStreamNewsBean infoStreamNewsBean) {
        // The download row is hidden for non-download items, so a reused holder does not keep the
        // previous item's row.
        if (infoStreamNewsBean.isAppDownload()) {
            mComBoxDownload.setVisibility(View.VISIBLE);
            mComBoxDownload.geTvAppName().setText(infoStreamNewsBean.getAppNameOrBrandName());
            updateDownloadStatus(infoStreamNewsBean.getAppDownStatus(), infoStreamNewsBean.getAppDownProgress());
        } else {
            mComBoxDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Ads get no label, no time, a play count of 0 and a fixed author text, and show the ad logo
     * only if the page allows it; dislike is shown only for ads that are not downloads. For
     * non-ads, the time is shown only when the view type is not 9 and the page supports it.
     */
    protected void fillComBoxView(InfoStreamNewsBean infoStreamNews) {
        String timeText = null;
        if (infoStreamNews.isAd()) {
            mComBoxView.setLabelText(null); //广告固定不显示标签
            // 根据配置显示【广告标识】，广告默认不显示 newsUpdateTime/viewCounts
            mComBoxView.setTextParams(timeText, mSmartInfoPage.isSupportComBoxAdLogo(), 0);
            mComBoxView.setAuthorText("精选推荐");
            //广告-不喜欢：仅非下载类广告显示
            if (!infoStreamNews.isAppDownload()) {
                mComBoxView.setMisLikeVisibility(View.VISIBLE);
            } else {
                mComBoxView.setMisLikeVisibility(View.GONE);
            }
        } else {//非广告新闻
            if (9 != mItemViewType) { //类型 9 的布局不显示发布时间
                if (mSmartInfoPage.isSupportComBoxUpdateTime()) {
                    timeText = FeedParseHelper.getTransformedDateString(infoStreamNews.getNewsUpdateTime());
                }
            }
            mComBoxView.setLabelText(infoStreamNews.getLabel());
            mComBoxView.setAuthorText(infoStreamNews.getOrigin());
            mComBoxView.setTextParams(timeText, false, infoStreamNews.getPlayCounts());
            mComBoxView.setMisLikeVisibility(View.GONE);
        }

        //作者头像-根据配置显示
        View vgAuthor = mComBoxView.getVgAuthor();
        // The author icon is decided first because the CP logo depends on it: the logo shows only
        // when the icon is visible and DataCheckHelper.isYilan holds. Ads and empty icon URLs
        // therefore never show the logo.
        if (vgAuthor != null) {
            if (mSmartInfoPage.isSupportComBoxAvatar()) {
                vgAuthor.setVisibility(View.VISIBLE);
                String iconUrl = infoStreamNews.getIconUrl();
                ImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
                if (ivAuthorIcon != null) {
                    if (infoStreamNews.isAd() || TextUtils.isEmpty(iconUrl)) {
                        //广告或iconUrl为空时不显示作者图标
                        ivAuthorIcon.setVisibility(View.GONE);
                    } else {
                        Glide.with(getContext())
                                .load(iconUrl)
                                .into(ivAuthorIcon);
                        ivAuthorIcon.setVisibility(View.VISIBLE);
                    }
                }

                View ivCpLogo = mComBoxView.getIvCpLogo();
                if (ivCpLogo != null) {
                    if (ivAuthorIcon != null && ivAuthorIcon.getVisibility() == View.VISIBLE
                            && DataCheckHelper.isYilan(infoStreamNews)) {
                        ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivCpLogo.setVisibility(View.VISIBLE);
                    } else {
                        ivCpLogo.setVisibility(View.GONE);
                    }
                }
            } else {
                vgAuthor.setVisibility(View.GONE);
            }
        }

        // Applied for both ads and non-ads, after the row has been filled.
        mComBoxView.setFavoriteStatus(infoStreamNews.isFavStatus());
    }

    /**
     * Order: base bind, title, info row, download row, ad registration, divider tag, then exposure
     * notice.
     */
    @Override
    public void onBindViewHolder(@NonNull final NewsCardItem newsCard, int position) {
        super.onBindViewHolder(newsCard, position);
        InfoStreamNewsBean infoStreamNews = (InfoStreamNewsBean) newsCard;

        String title = infoStreamNews.getTitle();
        mTvTitle.setText(title);

        fillComBoxView(infoStreamNews);
        fillAppDownloadView(infoStreamNews);

        if (infoStreamNews.isAd()) {
            //添加广告点击--START S--
            infoStreamNews.setNewsStatusListener(mOnStatusListener);
            mClickViews.clear();
            mClickViews.add(itemView);

            // Only download ads reset the creative list and route the download button through this
            // holder's onClick.
            if (infoStreamNews.isAppDownload()) {
                mCreativeViews.clear();
                mCreativeViews.add(mComBoxDownload.getIvAdLogo()); //广告logo
                mComBoxDownload.getBtnDownload().setOnClickListener(this);
            }
            // The dislike view id depends on whether the ad is a download ad, which matches the
            // dislike visibility set in fillComBoxView.
            JJAdNativeBaseViewBinder baseViewBinder = new JJAdNativeBaseViewBinder.Builder(R.layout.smart_info_rv_item_left_img_right_txt)
                    .mainImageId(R.id.ivThumb)
                    .dislikeId(infoStreamNews.isAppDownload() ? R.id.downTvMisLike : R.id.bottom_container_mislike)
                    .titleId(R.id.tvTitle)
                    .callToActionId(R.id.rootView)
                    .build();//广告信息绑定组件
            // The holder's context is cast to Activity, so a context that is not an Activity
            // throws ClassCastException here.
            infoStreamNews.registerViewForInteraction((Activity) getContext(), itemView, mClickViews, mCreativeViews, baseViewBinder);
            //添加广告点击--END E--
        }

        //收藏特殊处理
        if (mSmartInfoPage.isFavoritePage()) {
            // On the favorite page, the last favorite of a day is tagged FALSE and every other
            // item is tagged TRUE under the divider tag key.
            if (infoStreamNews.isLastFavOfDay()) {
                itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.FALSE);
            } else {
                itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.TRUE);
            }
        }

        notifyItemExposure();
    }

    /**
     * 处理combox的收藏差异
     */
    private void handleComBoxFavClick() {
        InfoStreamNewsBean infoStreamNews = (InfoStreamNewsBean) mBaseNews;
        final View btnFav = mComBoxView.getBtnFavorite();
        boolean isFavorite = infoStreamNews.isFavStatus();
        final boolean finalIsFavorite = !isFavorite;
        DebugLogUtil.d(TAG, "点击 combox 收藏 <start> 当前收藏状态:" + isFavorite);
        mComBoxView.setFavoriteStatus(finalIsFavorite);
        btnFav.setClickable(false);
        notifyClickFavorite(finalIsFavorite, new Runnable() {
            @Override
            public void run() {
                btnFav.setClickable(true);
                boolean isFavorite = ((InfoStreamNewsBean) mBaseNews).isFavStatus();
                DebugLogUtil.d(TAG, "点击 combox 收藏 <end> 当前收藏状态:" + isFavorite);
                mComBoxView.setFavoriteStatus(isFavorite);
            }
        });
    }

    /**
     * The favorite page uses info row layout type 4; other pages use 1.
     */
    protected int getComBoxViewType() {
        return mSmartInfoPage.isFavoritePage() ? 4 : 1;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        DebugLogUtil.d(TAG, "点击 v:" + v);
        // Dispatch by current status: Running pauses and DownPaused resumes. DownSuccessful,
        // DownFailed and InstallSuccessful click the ad logo, which is the registered creative
        // view. For any other status, the confirm-policy flag chooses between clicking the whole
        // item, a registered click view, and the ad logo.
        if (v == mComBoxDownload.getBtnDownload()) {
            InfoStreamNewsBean infoStreamNews = (InfoStreamNewsBean) mBaseNews;

            AppDownStatus appDownStatus = infoStreamNews.getAppDownStatus();

            DebugLogUtil.d(TAG, "onClick cpuDownStatus:" + appDownStatus);
            if (AppDownStatus.Running == appDownStatus) {
                infoStreamNews.pauseAppDownload();
            } else if (AppDownStatus.DownPaused == appDownStatus) {
                infoStreamNews.resumeAppDownload();
            } else if (AppDownStatus.DownSuccessful == appDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.DownFailed == appDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else if (AppDownStatus.InstallSuccessful == appDownStatus) {
                mComBoxDownload.getIvAdLogo().performClick();
            } else {
                boolean isConfirmPolicy = InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy();
                if (isConfirmPolicy) { //应用下载策略
                    itemView.performClick();
                } else {
                    mComBoxDownload.getIvAdLogo().performClick();
                }
            }
        } else if (v == mComBoxView.getBtnFavorite()) {
            handleComBoxFavClick();
        } else if (v == mComBoxView.getTvMisLike()) {
            DebugLogUtil.d(TAG, "点击[不喜欢]");
            notifyItemClickMisLike();
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem infoStreamCard, int position) {
        super.onViewRecycled(infoStreamCard, position);
        // The bean may be null on recycle; only a bound bean has its listener removed.
        if (infoStreamCard != null) {
            ((InfoStreamNewsBean) infoStreamCard).setNewsStatusListener(null);
        }

        // Stops any pending avatar load so it cannot land in this reused view.
        CommonUtils.clearGlideTarget(getContext(), mComBoxView.getIvAuthorIcon());
    }

    @LayoutRes
    public final int getLayoutResId() {
        return mLayoutResId;
    }

    public final void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public final TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * The button label is built by AppDownStatus.getBtnText from the status and the progress.
     */
    private void updateDownloadStatus(AppDownStatus downStatus, int downProgress) {
        mComBoxDownload.getBtnDownload().setText(AppDownStatus.getBtnText(downStatus, downProgress));
    }

    public ComBoxDownload getComBoxDownload() {
        return mComBoxDownload;
    }
}
