/*
 * Base RecyclerView holder for one news card: it holds the bound item and its adapter position,
 * routes item clicks and touches to adapter-supplied listeners, and fills the shared author/label
 * bar views before loading the card's images. The constructor looks up the label bars, only when
 * supportLabel() allows, and precomputes sizes. A subclass binds through setNewsBean, calls
 * fillComBoxView so the avatar paths are set, then calls setImageViews. That last call gathers the
 * subclass's image views plus any avatar that has a path and hands each to the shared
 * BitmapDisplayManager. Recycling sets a flag that the next setNewsBean clears.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R$dimen;
import com.smart.jijia.app.tiantianVideo.R$drawable;
import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.activity.VideoInfoActivity;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.DarkModeHelper;
import com.smart.jijia.app.tiantianVideo.newscard.view.ComBoxTop;
import com.smart.jijia.app.tiantianVideo.newscard.view.ComBoxView;
import com.smart.jijia.app.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.app.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import com.smart.jijia.app.tiantianVideo.ui.OnCustomClickListener;
import com.smart.jijia.app.tiantianVideo.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the image views to load, the title colour logic and, optionally, whether the
 * label bars exist.
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnTouchListener{

    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";

    protected Context mContext;

    /**
     * Null until setNewsBean runs; onClick and onTouch do nothing while it is null.
     */
    @Nullable
    protected NewsCardItem mNewsBean;
    protected MultiChannel mMultiChannel;

    protected TextView mTitleTextView;

    /**
     * Stays null when supportLabel() returns false, because the constructor skips the lookup.
     */
    @Nullable
    protected ComBoxView mComBoxView;

    @Nullable
    protected ComBoxTop mComBoxTop;

    protected int mType;
    protected int mPosition;

    /**
     * Usable card width in pixels: screen width minus the left margin counted on both sides, e.g.
     * 1080 − 2 × 24 = 1032.
     */
    protected int mLayoutChildsWidth;

    protected SmartInfoPage mSmartInfoPage;

    protected RecyclerViewAdapter mAdapter;

    /**
     * 夜间模式使用的变量
     */
    protected boolean mDarkMode;

    /**
     * True between onViewRecycled and the next setNewsBean.
     */
    private boolean mIsViewRecycled = false;

    protected BitmapDisplayManager mBitmapDisplayManager;

    /**
     * Reused list, cleared and refilled on every setImageViews call.
     */
    private final List<BitmapDisplayView> mImageViews;

    /**
     * 图片圆角尺寸
     */
    protected int mImageCornerRadius;

    /**
     * 作者头像尺寸
     */
    protected int mAvatarIconSize;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param itemView view对象
     * @param bitmapDisplayManager 共享的图片加载管理对象
     * @param darkMode                是否处于夜间模式
     * @param smartInfoPage 资讯卡片页面对象
     */
    public CardsItemBaseViewHolder(final Context context, final View itemView,
                                   final BitmapDisplayManager bitmapDisplayManager,
                                   final boolean darkMode,
                                   final SmartInfoPage smartInfoPage) {

        super(itemView);

        mContext = context;
        mDarkMode = darkMode;
        // Clicks reach onClick only through mOnCustomClickListener, which forwards onSingleClick
        // to it.
        itemView.setOnClickListener(mOnCustomClickListener);

        itemView.setOnTouchListener(this);

        mBitmapDisplayManager = bitmapDisplayManager;

        mImageViews = new ArrayList<>();

        // This calls the overridable supportLabel() from the constructor, so an override must not
        // depend on subclass fields.
        if (supportLabel()) {
            mComBoxView = (ComBoxView) itemView.findViewById(R$id.comBox);
            mComBoxTop = (ComBoxTop) itemView.findViewById(R$id.comBoxTop);
        }
        // Runs before mSmartInfoPage and the size fields below are assigned, so an override sees
        // them unset.
        setDarkMode(darkMode);
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) -
                (mContext.getResources().getDimensionPixelOffset(R$dimen.smart_info_card_item_margin_left)
                        * 2);

        mSmartInfoPage = smartInfoPage;
        final SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        mImageCornerRadius = widgetParams.getImageCornerRadius();

        // Square size in pixels given to both avatar views in fillComBoxView, and read back as the
        // avatar's fixed load size in setImageViews.
        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R$dimen.smart_info_avatar_size);
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    /**
     * Overrides must call super so isViewRecycled() reports the recycle.
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    public abstract void setTitleColor(int darkMode);

    public void setDarkMode(boolean darkMode) {
    }

    /**
     * @param newBean        待设置的新对象
     * @param adapterIndex   资讯流布局中的位置索引
     */
    public void setNewsBean(final NewsCardItem newBean, final int adapterIndex) {
        mNewsBean = newBean;
        mPosition = adapterIndex;
        mIsViewRecycled = false;
    }

    protected boolean supportLabel() {
        return true;
    }


    /**
     * Fills the top bar and the label bar the same way. An author icon is shown only for a
     * non-empty icon URL and gets the fixed avatar size. The logo view is shown when cpSrc equals
     * "elad" or the channel reports isYilanChannel(). The top bar gets no label text and no play
     * count. Nothing happens when supportLabel() is false.
     */
    protected void fillComBoxView(final InfoStreamNewsBean itemBean) {
        if (supportLabel() && mComBoxTop != null) {
            ComBoxView comBoxTop = mComBoxTop;
            comBoxTop.setAuthorText(itemBean.getOrigin());
            final AvatarImageView ivAuthorIcon = comBoxTop.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                final String avatarUrl = itemBean.getIconUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // The default bitmap is shown first, so an old avatar does not linger while
                    // the new URL loads.
                    ivAuthorIcon.displayDefaultBitmap();
                    ivAuthorIcon.setImagePath(avatarUrl);
                    ivAuthorIcon.setFixdWidth(mAvatarIconSize);
                    ivAuthorIcon.setFixdHeight(mAvatarIconSize);
                    ivAuthorIcon.setVisibility(View.VISIBLE);
                } else {
                    ivAuthorIcon.setVisibility(View.GONE);
                }
            }
            final View ivCpLogo = comBoxTop.getIvCpLogo();
            if (ivCpLogo != null) {
                final ChannelBean channelBean = itemBean.getChannelBean();
                boolean isYilan = "elad".equals(itemBean.getCpSrc())
                        || (channelBean != null && channelBean.isYilanChannel());
                if (isYilan) {
                    ivCpLogo.setBackgroundResource(R$drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
        }
        if (supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(itemBean.getLabel());
            mComBoxView.setAuthorText(itemBean.getOrigin());
            // Play counts are passed to setTextParams only for display type 9; other types keep
            // whatever the bar already shows.
            if (itemBean.getDisplay() == 9) {
                mComBoxView.setTextParams(null , false , itemBean.getPlayCounts());
            }

            final AvatarImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                final String avatarUrl = itemBean.getIconUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ivAuthorIcon.displayDefaultBitmap();
                    ivAuthorIcon.setImagePath(avatarUrl);
                    ivAuthorIcon.setFixdWidth(mAvatarIconSize);
                    ivAuthorIcon.setFixdHeight(mAvatarIconSize);
                    ivAuthorIcon.setVisibility(View.VISIBLE);
                } else {
                    ivAuthorIcon.setVisibility(View.GONE);
                }
            }
            final View ivCpLogo = mComBoxView.getIvCpLogo();
            if (ivCpLogo != null) {
                final ChannelBean channelBean = itemBean.getChannelBean();
                boolean isYilan = "elad".equals(itemBean.getCpSrc())
                        || (channelBean != null && channelBean.isYilanChannel());
                if (isYilan) {
                    ivCpLogo.setBackgroundResource(R$drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
            // 调试模式下点击标签区域打开视频信息页
            if (DebugLogUtil.isLogcatEnable()) {
                // The listener is set again on every fill, so each click uses the bean from the
                // latest bind.
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext, itemBean.getTitle()
                                , itemBean.getVideoThumbUrl()
                                , itemBean.getVideoUrl()
                                , itemBean.getClickUrl()
                                , itemBean.getPlayCounts()
                                , itemBean.getVideoDuration()
                                , itemBean.getCustomIntent());
                    }
                });
            }
        }
    }

    /**
     * Call after fillComBoxView, because an avatar is loaded only if its image path is non-empty
     * at this point. Every collected view is loaded at its own fixed width and height. The `true`
     * argument passed to displayBitmap is not explained by the shown code.
     */
    protected void setImageViews() {

        // Clearing first stops views from an earlier bind from being loaded twice.
        mImageViews.clear();

        addImageViews(mImageViews);

        if (supportLabel()) {
            AvatarImageView ivAvatar = null;
            if (mComBoxView != null) {
                ivAvatar = mComBoxView.getIvAuthorIcon();
            }

            if (ivAvatar != null && !TextUtils.isEmpty(ivAvatar.getImagePath())) {
                mImageViews.add(ivAvatar);
            }
        }

        if (supportLabel()) {
            AvatarImageView ivAvatarTop = null;
            if (mComBoxTop != null) {
                ivAvatarTop = mComBoxTop.getIvAuthorIcon();
            }

            if (ivAvatarTop != null && !TextUtils.isEmpty(ivAvatarTop.getImagePath())) {
                mImageViews.add(ivAvatarTop);
            }
        }

        int imageViewSize = mImageViews.size();
        for (int i = 0; i < imageViewSize; i++) {
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i),
                    mImageViews.get(i).getImagePath(), true,
                    mImageViews.get(i).getFixedWidth(),
                    mImageViews.get(i).getFixedHeight());
        }
    }

    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    /**
     * Only GONE counts as hidden; INVISIBLE does not.
     */
    public final boolean isHidden() {
        return itemView.getVisibility() == View.GONE;
    }

    protected Map<String, Object> getItemClickExtraMap(String posid) {
        return null;
    }

    /**
     * Only clicks on the item view itself are handled. The listener is told first. Then an unread
     * InfoStreamNewsBean has its title colour refreshed through DarkModeHelper and is marked read,
     * so the recolour happens once per item.
     */
    @Override
    public void onClick(View v) {
        if (itemView == v) {

            if (mNewsBean == null) {
                return;
            }

            if (mRvOnItemClickListener != null) {
                mRvOnItemClickListener.onItemClick(
                        itemView, mPosition, mNewsBean, false, this.getItemClickExtraMap(null));
            }

            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mNewsBean;
                if (!newsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    newsBean.setRead(true);
                }
            }
        }
    }

    /**
     * Returns the listener's result, so a true answer consumes the touch. Returns false when no
     * bean or listener is set.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNewsBean != null && mRvOnItemTouchListener != null) {
            return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
        }
        return false;
    }

    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };


    public void setViewTextSize(final SmartInfoWidgetParams smartInfoWidgetParams) {

        CommonUtils.setTextSize(mTitleTextView, smartInfoWidgetParams.getTextSizeTitle());

        if (mComBoxView != null) {
            mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
        }
    }

    public void setRvOnItemTouchListener(
            RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
        mRvOnItemTouchListener = rvOnItemTouchListener;
    }

    public void setRvOnItemClickListener(
            RecyclerViewBaseAdapter.OnItemClickListener rvOnItemClickListener) {
        mRvOnItemClickListener = rvOnItemClickListener;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public int getType() {
        return mType;
    }

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public Context getContext() {
        return mContext;
    }

    public final int getAdapterIndex() {
        return mPosition;
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;


    @Override
    public String toString() {
        // Gives the class name, position and hidden state, followed by the ViewHolder's own
        // description.
        return getClass().getSimpleName() +
                "{" +
                "mPosition=" + mPosition +
                "isHidden=" + isHidden() +
                '}' + super.toString();
    }

    public void setPosition(final int position) {
        mPosition = position;
    }

    /**
     * Stores the channel that subclasses read when binding; it must be set before a subclass needs
     * it.
     */
    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

}
