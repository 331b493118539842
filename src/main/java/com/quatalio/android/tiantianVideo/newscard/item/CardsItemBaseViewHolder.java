/*
 * Base RecyclerView holder for news-feed cards. The constructor routes itemView clicks through a
 * single-click wrapper, passes touches to the adapter's touch listener, looks up the two label
 * boxes and precomputes the layout width, image corner radius and avatar size. The adapter binds
 * data with setNewsBean (item plus adapter position), and subclasses then fill their views.
 * fillComBoxView writes author, avatar path and logo into the label boxes, and setImageViews later
 * collects the subclass's images plus any avatar that has a path and hands each one to the
 * BitmapDisplayManager. A click is forwarded to the adapter's listener with the bound position and
 * item, then marks an unread InfoStreamNewsBean as read and recolors the title. The recycled flag
 * is set by onViewRecycled and cleared on the next setNewsBean.
 */
package com.quatalio.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoWidgetParams;
import com.quatalio.android.tiantianVideo.activity.VideoInfoActivity;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.common.util.DeviceUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.quatalio.android.tiantianVideo.newscard.DarkModeHelper;
import com.quatalio.android.tiantianVideo.newscard.view.ComBoxTop;
import com.quatalio.android.tiantianVideo.newscard.view.ComBoxView;
import com.quatalio.android.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.quatalio.android.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import com.quatalio.android.tiantianVideo.ui.OnCustomClickListener;
import com.quatalio.android.tiantianVideo.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";

    protected RecyclerViewAdapter mAdapter;
    protected BitmapDisplayManager mBitmapDisplayManager;
    protected boolean mDarkMode;
    protected int mPosition;
    protected NewsCardItem mNewsBean;
    protected MultiChannel mMultiChannel;
    protected int mType;
    protected TextView mTitleTextView;
    protected Context mContext;
    protected int mImageCornerRadius;
    private boolean mIsViewRecycled = false;
    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;
    /**
     * Sends single clicks from the wrapper listener into onClick(View), so the constructor's
     * itemView click handling has one path.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {

        @Override
        public void onSingleClick(View view) {
            CardsItemBaseViewHolder.this.onClick(view);
        }

    };
    /**
     * Reused list of views to load; setImageViews clears and refills it on every call, so it never
     * keeps views from an earlier bind.
     */
    private final List<BitmapDisplayView> mImageViews;
    // 评论和时长
    @Nullable
    protected ComBoxView mComBoxView;

    // 评论和时长
    @Nullable
    protected ComBoxTop mComBoxTop;

    /**
     * Width available to card children: screen width minus twice the left card margin, e.g. 1080 -
     * 2 * 32 = 1016 px.
     */
    protected int mLayoutChildsWidth;
    protected int mAvatarIconSize;

    protected SmartInfoPage mSmartInfoPage;

    public CardsItemBaseViewHolder(@NonNull Context context,
                                   @NonNull View itemView,
                                   @NonNull BitmapDisplayManager bitmapDisplayManager,
                                   boolean isDarkMode,
                                   @NonNull SmartInfoPage smartInfoPage) {
        super(itemView);
        mContext = context;
        mDarkMode = isDarkMode;
        // The click goes through the wrapper listener rather than directly to this holder's
        // onClick.
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();
        // supportLabel() is called from the constructor, so a subclass override runs before that
        // subclass's fields are initialized and must not depend on them; when it returns false
        // both box fields stay null.
        if (supportLabel()) {
            mComBoxView = itemView.findViewById(R.id.comBox);
            mComBoxTop = itemView.findViewById(R.id.comBoxTop);
        }

        // Also runs during construction, so an override sees only the base fields set above; the
        // base version does nothing.
        setDarkMode(isDarkMode);

        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        mLayoutChildsWidth = screenWidth
                - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;
        mSmartInfoPage = smartInfoPage;
        // Read once per holder, so later changes to the page's widget params do not reach this
        // holder.
        mImageCornerRadius = mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
        mAvatarIconSize = context.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);

    }

    /**
     * 添加需要异步加载图片的 BitmapDisplayView
     */
    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    /**
     * 填充评论/时长布局
     */
    protected void fillComBoxView(final InfoStreamNewsBean newsBean) {
        // Both boxes get the same treatment: author text, an avatar shown only when the icon URL
        // is non-empty and sized to mAvatarIconSize square, and a logo shown when the source
        // string matches or the channel reports isYilanChannel. The avatar path set here is what
        // setImageViews reads later, so this must run before setImageViews for the avatar to load.
        if (supportLabel()) {
            if (mComBoxTop != null) {
                mComBoxTop.setAuthorText(newsBean.getOrigin());
                AvatarImageView imageView = mComBoxTop.getIvAuthorIcon();
                if (imageView != null) {
                    String iconUrl = newsBean.getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // Only the path and size are set here; the actual image load is started
                        // later by setImageViews.
                        imageView.displayDefaultBitmap();
                        imageView.setImagePath(iconUrl);
                        imageView.setFixdWidth(mAvatarIconSize);
                        imageView.setFixdHeight(mAvatarIconSize);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }

                //是否展示一览的icon
                View ivYilan = mComBoxTop.getIvCpLogo();
                if (ivYilan != null) {
                    ChannelBean channelBean = newsBean.getChannelBean();
                    // Calling equals on the literal and checking channelBean for null keep this
                    // test from throwing when either value is null.
                    boolean isShowYilan =
                            "elad".equals(newsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());

                    if (isShowYilan) {
                        ivYilan.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivYilan.setVisibility(View.VISIBLE);
                    } else {
                        ivYilan.setVisibility(View.GONE);
                    }
                }

            }
        }

        if (supportLabel()) {
            if (mComBoxView != null) {
                mComBoxView.setLabelText(newsBean.getLabel());
                mComBoxView.setAuthorText(newsBean.getOrigin());
                // Play counts replace the box's text params only when display is 9; for other
                // values the text params are left as they were.
                if (newsBean.getDisplay() == 9) {
                    mComBoxView.setTextParams(null, false, newsBean.getPlayCounts());
                }
                AvatarImageView imageView = mComBoxView.getIvAuthorIcon();
                if (imageView != null) {
                    String iconUrl = newsBean.getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        imageView.displayDefaultBitmap();
                        imageView.setImagePath(iconUrl);
                        imageView.setFixdWidth(mAvatarIconSize);
                        imageView.setFixdHeight(mAvatarIconSize);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                //是否展示一览的icon
                View ivYilan = mComBoxView.getIvCpLogo();
                if (ivYilan != null) {
                    ChannelBean channelBean = newsBean.getChannelBean();
                    boolean isShowYilan =
                            "elad".equals(newsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());

                    if (isShowYilan) {
                        ivYilan.setBackgroundResource(R.drawable.ic_yilan_logo);
                        ivYilan.setVisibility(View.VISIBLE);
                    } else {
                        ivYilan.setVisibility(View.GONE);
                    }
                }
                // Only when logcat is enabled does a click on the box open VideoInfoActivity with
                // this item's video fields; otherwise no listener is set here.
                if (DebugLogUtil.isLogcatEnable() && mComBoxView != null) {
                    mComBoxView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            VideoInfoActivity.start(mContext, newsBean.getTitle(), newsBean.getVideoThumbUrl(),
                                    newsBean.getVideoUrl(), newsBean.getClickUrl(), newsBean.getPlayCounts(),
                                    newsBean.getVideoDuration(), newsBean.getCustomIntent());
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
     * {@link #setNewsBean(NewsCardItem,int)}中会将adapterIndex传进来
     *
     * @return 设置数据的时候传进来的position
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

    /**
     * Only GONE counts as hidden; an INVISIBLE item returns false.
     */
    public final boolean isHidden() {
        return itemView.getVisibility() == View.GONE;
    }

    /**
     * Item是否已被回收
     */
    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    @Override
    public void onClick(View view) {
        if (itemView == view && mNewsBean != null) {
            if (mRvOnItemClickListener != null) {
                mRvOnItemClickListener.onItemClick(itemView, mPosition, mNewsBean, false,
                        getItemClickExtraMap(null));
            }
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mNewsBean;
                if (!infoStreamNewsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    infoStreamNewsBean.setRead(true);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (mNewsBean != null && mRvOnItemTouchListener != null) {
            return mRvOnItemTouchListener.onItemTouch(itemView, ev, mNewsBean, mPosition);
        } else {
            return false;
        }
    }

    /**
     * 从底部带不可见上来的时候调用此方法
     */
    public void onViewAttachedToWindow() {
    }

    /**
     * 滚动到底部不可见的时候调用此方法
     */
    public void onViewDetachedFromWindow() {
    }

    /**
     * Cleared again by setNewsBean, so isViewRecycled is true only between recycling and the next
     * bind.
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }


    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 刷新头像Image
     */
    protected void setImageViews() {
        mImageViews.clear();
        addImageViews(mImageViews);
        if (supportLabel()) {
            AvatarImageView comBoxImageView = null;
            if (mComBoxView != null) {
                comBoxImageView = mComBoxView.getIvAuthorIcon();
            }
            //只显示有图片的View，没有图片不显示图片
            if (comBoxImageView != null) {
                String comboxImageUrl = comBoxImageView.getImagePath();
                if (!TextUtils.isEmpty(comboxImageUrl)) {
                    mImageViews.add(comBoxImageView);
                }
            }
            // 评论和时长新样式
            AvatarImageView comBoxTopImageView = null;
            if (mComBoxTop != null) {
                comBoxTopImageView = mComBoxTop.getIvAuthorIcon();
            }
            //只显示有图片的View，没有图片不显示图片
            if (comBoxTopImageView != null) {
                String comboxImageUrl = comBoxTopImageView.getImagePath();
                if (!TextUtils.isEmpty(comboxImageUrl)) {
                    mImageViews.add(comBoxTopImageView);
                }
            }

        }

        for (int i = 0; i < mImageViews.size(); ++i) {
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(),
                    true, mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
        }
    }

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

    /**
     * 设置数据
     *
     * @param itemData
     * @param position 当前Item所在Adapter的部署
     */
    public void setNewsBean(NewsCardItem itemData, int position) {
        mNewsBean = itemData;
        mPosition = position;
        //刷新数据之后重新初始化设置
        mIsViewRecycled = false;
    }

    /**
     * Changes only the stored position; the bound item and the recycled flag are left unchanged.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        this.mRvOnItemClickListener = onItemClickListener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener onItemTouchListener) {
        this.mRvOnItemTouchListener = onItemTouchListener;
    }

    public abstract void setTitleColor(int color);

    public void setDarkMode(boolean darkMode) {

    }

    /**
     * Only the title and the bottom label box are resized; the top box keeps its text size.
     */
    public void setViewTextSize(SmartInfoWidgetParams params) {
        CommonUtils.setTextSize(mTitleTextView, params.getTextSizeTitle());
        if (mComBoxView != null) {
            mComBoxView.setTextSize(params.getTextSizeLabel());
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName()
                + "{mPosition=" + mPosition
                + "isHidden=" + isHidden() + "}"
                + super.toString();
    }

    /**
     * Hook for click extras passed to the item click listener; subclasses can return a map in
     * place of null.
     */
    protected Map<String, Object> getItemClickExtraMap(String extraKey) {
        return null;
    }

    /**
     * Overrides are called during construction, so they should return a constant.
     */
    protected boolean supportLabel() {
        return true;
    }
}
