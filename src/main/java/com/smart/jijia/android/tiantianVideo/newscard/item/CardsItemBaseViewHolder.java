/*
 * Base RecyclerView holder for info-stream cards. The constructor routes item taps through a
 * single-click listener into onClick and touches into onTouch. When supportLabel() allows, it also
 * looks up the label bars and computes the layout width and avatar size. The adapter supplies the
 * adapter, channel, click and touch listeners and the bound item through the setters, and onClick
 * and onTouch do nothing while no item is bound. fillComBoxView writes author, avatar and logo
 * data into the label bars. setImageViews then gathers subclass images plus any avatar that has a
 * path and passes each to the BitmapDisplayManager for loading.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.activity.VideoInfoActivity;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;
import com.smart.jijia.android.tiantianVideo.newscard.view.ComBoxTop;
import com.smart.jijia.android.tiantianVideo.newscard.view.ComBoxView;
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import com.smart.jijia.android.tiantianVideo.ui.OnCustomClickListener;
import com.smart.jijia.android.tiantianVideo.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 所有ItemViewHolder的基类
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";

    protected Context mContext;

    /**
     * Set true by onViewRecycled and cleared by setNewsBean, so it tells whether the holder has
     * been recycled since its last bind.
     */
    private boolean mIsViewRecycled = false;

    /**
     * 当前item在recyclerview中具体位置
     */
    protected int mPosition;

    /**
     * Assigned by subclasses; the base class never sets it and only returns it from getType.
     */
    protected int mType;

    protected boolean mDarkMode;

    protected BitmapDisplayManager mBitmapDisplayManager;

    /**
     * Reused list, cleared and refilled on every setImageViews call.
     */
    private final List<BitmapDisplayView> mImageViews;

    /**
     * Stays null when supportLabel() returns false or the layout has no comBox view, so every use
     * is null-checked.
     */
    @Nullable
    protected ComBoxView mComBoxView;

    @Nullable
    protected ComBoxTop mComBoxTop;

    /**
     * 所有cards显示的标题统一用这个textview显示 {@link #setTitleColor(int)}
     */
    protected TextView mTitleTextView;

    /**
     * Screen width minus the left card margin taken twice; for example, a 1080 px screen with a 16
     * px margin gives 1048.
     */
    protected int mLayoutChildsWidth;

    /**
     * Forwards onSingleClick to this holder's onClick, so item taps pass through the same
     * item-view and bound-item checks.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };

    protected RecyclerViewAdapter mAdapter;

    /**
     * Supplied by the adapter; while it is null, clicks still mark the item read but are not
     * reported.
     */
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    /**
     * While null, onTouch returns false and the touch is not consumed here.
     */
    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

    //当前holder对应的信息流频道对象
    protected MultiChannel mMultiChannel;

    //当前holder对应的item信息对象
    protected NewsCardItem mNewsBean;

    protected SmartInfoPage mSmartInfoPage;

    /**
     * Read once from the page's widget params and kept for subclasses; nothing in the base class
     * uses it.
     */
    protected int mImageCornerRadius;

    /**
     * Pixel size used as both the fixed width and the fixed height of every avatar icon.
     */
    protected int mAvatarIconSize;

    public CardsItemBaseViewHolder(Context context, View itemView,
                                   final BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
                                   SmartInfoPage infoPage) {
        super(itemView);
        mContext = context;
        mDarkMode = darkMode;
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();

        // supportLabel() runs inside the base constructor, before any subclass fields are
        // initialized, so an override must not depend on subclass state.
        if (supportLabel()) {
            mComBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
            mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
        }

        // setDarkMode is also called during construction, when subclass fields are still unset.
        setDarkMode(darkMode);
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext)
                - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;

        mSmartInfoPage = infoPage;
        // infoPage must be non-null here, because its widget params are read right away.
        mImageCornerRadius = infoPage.getSmartInfoWidgetParams().getImageCornerRadius();

        mAvatarIconSize = context.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    /**
     * 填充comBox组件
     */
    protected void fillComBoxView(final InfoStreamNewsBean ttBean) {

        // 牌子
        if (supportLabel()) {
            // The top bar and the main label bar get the same avatar and logo handling, and either
            // one may be absent from a layout.
            if (mComBoxTop != null) {
                mComBoxTop.setAuthorText(ttBean.getOrigin());
                AvatarImageView ivAuthorIcon = mComBoxTop.getIvAuthorIcon();
                if (ivAuthorIcon != null) {
                    String iconUrl = ttBean.getIconUrl();
                    // With no icon URL, the avatar is hidden. Otherwise it shows the placeholder
                    // and only stores the path and size; the actual load happens later in
                    // setImageViews.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ivAuthorIcon.displayDefaultBitmap();
                        ivAuthorIcon.setImagePath(iconUrl);
                        ivAuthorIcon.setFixdWidth(mAvatarIconSize);
                        ivAuthorIcon.setFixdHeight(mAvatarIconSize);
                        ivAuthorIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivAuthorIcon.setVisibility(View.GONE);
                    }
                }

                // 一览 logo
                View ivCpLogo = mComBoxTop.getIvCpLogo();
                if (ivCpLogo != null) {
                    ChannelBean channelBean = ttBean.getChannelBean();
                    // The logo shows when the cp source equals "elad" or the channel bean reports
                    // a yilan channel; a null channel bean leaves only the cp-source test.
                    boolean shouldDisplay = "elad".equals(ttBean.getCpSrc()) ||
                            (channelBean != null && channelBean.isYilanChannel());
                    if (shouldDisplay) {
                        ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivCpLogo.setVisibility(View.VISIBLE);
                    } else {
                        ivCpLogo.setVisibility(View.GONE);
                    }
                }
            }
        }

        // 牌子
        if (supportLabel()) {
            if (mComBoxView != null) {
                mComBoxView.setLabelText(ttBean.getLabel());

                mComBoxView.setAuthorText(ttBean.getOrigin());

                // display 为 9 时显示播放次数
                if (ttBean.getDisplay() == 9) {
                    boolean isComment = false;
                    int playTimes = ttBean.getPlayCounts();

                    // Runs only for display 9; for other values, any text params set on an earlier
                    // bind are not reset here.
                    mComBoxView.setTextParams(null, isComment, playTimes);
                }

                AvatarImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
                if (ivAuthorIcon != null) {
                    String iconUrl = ttBean.getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ivAuthorIcon.displayDefaultBitmap();
                        ivAuthorIcon.setImagePath(iconUrl);
                        ivAuthorIcon.setFixdWidth(mAvatarIconSize);
                        ivAuthorIcon.setFixdHeight(mAvatarIconSize);
                        ivAuthorIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivAuthorIcon.setVisibility(View.GONE);
                    }
                }

                // 一览 logo
                View ivCpLogo = mComBoxView.getIvCpLogo();
                if (ivCpLogo != null) {
                    ChannelBean channelBean = ttBean.getChannelBean();
                    boolean shouldDisplay = "elad".equals(ttBean.getCpSrc()) ||
                            (channelBean != null && channelBean.isYilanChannel());
                    if (shouldDisplay) {
                        ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivCpLogo.setVisibility(View.VISIBLE);
                    } else {
                        ivCpLogo.setVisibility(View.GONE);
                    }
                }

                // The debug-only click listener captures this bean and opens VideoInfoActivity
                // with the item's title, thumbnail, URLs, play count, duration and intent.
                if (DebugLogUtil.isLogcatEnable()) {
                    mComBoxView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoInfoActivity.start(mContext, ttBean.getTitle(), ttBean.getVideoThumbUrl(),
                                    ttBean.getVideoUrl(), ttBean.getClickUrl(), ttBean.getPlayCounts(),
                                    ttBean.getVideoDuration(), ttBean.getCustomIntent());
                        }
                    });
                }
            }
        }
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 0~n adapter 里面从上到下的索引
     */
    public final int getAdapterIndex() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public int getType() {
        return mType;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * 是否隐藏，GONE则返回true
     */
    public final boolean isHidden() {
        // Only GONE counts as hidden; an INVISIBLE item returns false.
        return itemView.getVisibility() == View.GONE;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the item view, such as a child passed in directly, are
        // ignored.
        if (itemView != v) {
            return;
        }

        if (mNewsBean == null) {
            return;
        }

        if (mRvOnItemClickListener != null) {
            // The boolean is always false from here, and the extras come from the subclass hook,
            // which defaults to null.
            mRvOnItemClickListener.onItemClick(itemView, mPosition, mNewsBean, false, getItemClickExtraMap(null));
        }

        if (mNewsBean instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean infoBean = (InfoStreamNewsBean) mNewsBean;
            // Only the first click on an unread item recolors the title; after that the bean stays
            // flagged read, so later clicks skip this step.
            if (!infoBean.isRead()) {
                DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                infoBean.setRead(true);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNewsBean == null) {
            return false;
        }

        if (mRvOnItemTouchListener != null) {
            // Returns the listener's result so it can consume the event; a false result leaves the
            // touch to other handlers.
            return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
        }

        return false;
    }

    /**
     * export for subclass
     * overwrite by subclass
     */
    protected Map<String, Object> getItemClickExtraMap(String clickId) {
        return null;
    }

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }

    /**
     * 当holder被回收的时候调用，标记为已回收
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    /**
     * Call this after fillComBoxView, because avatars are included only when their image path is
     * non-empty. Subclass images come first, then the main-bar avatar, then the top-bar avatar,
     * and each is loaded at its own fixed width and height.
     */
    protected void setImageViews() {
        mImageViews.clear();

        // 各自的imageView
        addImageViews(mImageViews);

        // 通用场景
        if (supportLabel()) {
            AvatarImageView authorIconTop = null;
            AvatarImageView authorIcon = null;

            if (mComBoxView != null) {
                authorIcon = mComBoxView.getIvAuthorIcon();
            }
            if (authorIcon != null && !TextUtils.isEmpty(authorIcon.getImagePath())) {
                mImageViews.add(authorIcon);
            }

            if (mComBoxTop != null) {
                authorIconTop = mComBoxTop.getIvAuthorIcon();
            }
            if (authorIconTop != null && !TextUtils.isEmpty(authorIconTop.getImagePath())) {
                mImageViews.add(authorIconTop);
            }
        }

        for (int i = 0; i < mImageViews.size(); i++) {
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(),
                    true, mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Does nothing in the base class, though the constructor always calls it.
     */
    public void setDarkMode(boolean darkMode) {

    }

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

    /**
     * Rebinding clears the recycled flag so isViewRecycled reports the holder as live again.
     */
    public void setNewsBean(NewsCardItem bean, int position) {
        mNewsBean = bean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener
                                                 mRvOnItemClickListener) {
        this.mRvOnItemClickListener = mRvOnItemClickListener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
        this.mRvOnItemTouchListener = rvOnItemTouchListener;
    }

    /**
     * 设置title颜色
     */
    public abstract void setTitleColor(int titleColor);

    // 有些场景，不需要addLabel
    protected boolean supportLabel() {
        return true;
    }

    public void setViewTextSize(SmartInfoWidgetParams params) {
        // Only the main label bar gets a label size; the top bar is left unchanged.
        CommonUtils.setTextSize(mTitleTextView, params.getTextSizeTitle());
        if (mComBoxView != null) {
            mComBoxView.setTextSize(params.getTextSizeLabel());
        }
    }

    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    @Override
    public String toString() {
        // The fields have no separator, so the output looks like
        // "XHolder{mPosition=3isHidden=false}" followed by the ViewHolder string.
        return this.getClass().getSimpleName() + "{" + "mPosition=" + mPosition +
                "isHidden=" + isHidden() + "}" + super.toString();
    }
}
