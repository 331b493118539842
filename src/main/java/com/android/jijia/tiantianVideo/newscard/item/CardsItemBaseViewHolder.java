/*
 * Base RecyclerView holder for feed cards. The constructor wires click and touch handling on the
 * item view, finds the two label bars when supportLabel() allows, and precomputes sizes from
 * resources and the page's widget params. Subclasses bind an item through setNewsBean, fill the
 * label and author bars with fillComBoxView, then call setImageViews to gather their image views
 * plus any avatar that has a path and pass each to the BitmapDisplayManager. Item-view clicks and
 * touches go to listeners the adapter sets, along with the bound item and position.
 * mIsViewRecycled is cleared on each bind and set when the view is recycled.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.activity.VideoInfoActivity;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.common.util.DeviceUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.android.jijia.tiantianVideo.newscard.DarkModeHelper;
import com.android.jijia.tiantianVideo.newscard.view.ComBoxTop;
import com.android.jijia.tiantianVideo.newscard.view.ComBoxView;
import com.android.jijia.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.android.jijia.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import com.android.jijia.tiantianVideo.ui.OnCustomClickListener;
import com.android.jijia.tiantianVideo.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";
    protected Context mContext;
    protected boolean mDarkMode;
    protected int mPosition;
    protected BitmapDisplayManager mBitmapDisplayManager;
    protected ComBoxView mComBoxView;
    protected ComBoxTop mComBoxTop;
    protected TextView mTitleTextView;
    protected NewsCardItem mNewsBean;
    protected MultiChannel mMultiChannel;
    protected RecyclerViewAdapter mAdapter;
    protected int mType;
    protected int mLayoutChildsWidth;
    protected int mAvatarIconSize;
    protected SmartInfoPage mSmartInfoPage;
    protected int mImageCornerRadius;
    private boolean mIsViewRecycled = false;


    private final List<BitmapDisplayView> mImageViews;
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;
    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;
    /**
     * The item view's click listener is this wrapper, not the holder itself, so onClick is reached
     * only through onSingleClick.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };

    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(itemView);
        mContext = context;
        mDarkMode = darkMode;

        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);

        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();
        // supportLabel() and setDarkMode() are called from this constructor, so subclass overrides
        // run before the subclass's own fields are assigned and must not rely on them.
        if (supportLabel()) {
            mComBoxView = itemView.findViewById(R.id.comBox);
            mComBoxTop = itemView.findViewById(R.id.comBoxTop);
        }
        setDarkMode(darkMode);
        // Width left for child views is the screen width minus the left margin counted twice; for
        // example, a 1080 px screen with a 16 px margin gives 1048.
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext)
                - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;
        mSmartInfoPage =  smartInfoPage;
        // smartInfoPage must not be null, since its widget params are read here and the page is
        // kept for subclasses.
        SmartInfoWidgetParams infoWidgetParams = smartInfoPage.getSmartInfoWidgetParams();
        mImageCornerRadius = infoWidgetParams.getImageCornerRadius();
        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    public abstract void setTitleColor(int color);

    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    /**
     * Whether this holder shows the label / author bar.
     */
    protected boolean supportLabel() {
        return true;
    }


    protected void setImageViews() {
        // The list is cleared first so views gathered on an earlier bind are not requested again.
        mImageViews.clear();

        addImageViews(mImageViews);

        // Avatars are added only when their path is non-empty, which matches fillComBoxView hiding
        // them when the icon URL is empty. Call fillComBoxView before this method, or the avatars
        // keep the previous bind's path.
        if (supportLabel()) {
            AvatarImageView avatarView = null;
            if (mComBoxView != null) {
                avatarView = mComBoxView.getIvAuthorIcon();
            }

            if (avatarView != null && !TextUtils.isEmpty(avatarView.getImagePath())) {
                mImageViews.add(avatarView);
            }

            AvatarImageView avatarIcon = null;
            if (mComBoxTop != null) {
                avatarIcon = mComBoxTop.getIvAuthorIcon();
            }

            if (avatarIcon != null && !TextUtils.isEmpty(avatarIcon.getImagePath())) {
                mImageViews.add(avatarIcon);
            }
        }

        // Each gathered view is handed to the display manager with its own path and fixed width
        // and height, which stay 0 if the view never had them set.
        for (int i = 0; i < mImageViews.size(); i++) {
            String path = mImageViews.get(i).getImagePath();
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i),
                    path, true, mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
        }
    }

    /**
     * 填充标签和作者信息
     */
    protected void fillComBoxView(InfoStreamNewsBean bean) {

        // Both bars are filled the same way. The author text is set; the avatar gets a
        // placeholder, path and square size when the icon URL is non-empty and is hidden
        // otherwise. The logo appears when the cp source equals the checked literal or the channel
        // reports isYilanChannel(). Because each branch sets visibility explicitly, a reused
        // holder never keeps the previous item's avatar or logo state.
        if (supportLabel() && mComBoxTop != null) {
            mComBoxTop.setAuthorText(bean.getOrigin());
            AvatarImageView ivAuthorIcon = mComBoxTop.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                String iconUrl = bean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The placeholder is shown before the new path is stored; the real image is
                    // requested later, in setImageViews.
                    ivAuthorIcon.displayDefaultBitmap();
                    ivAuthorIcon.setImagePath(iconUrl);
                    ivAuthorIcon.setFixdWidth(mAvatarIconSize);
                    ivAuthorIcon.setFixdHeight(mAvatarIconSize);
                    ivAuthorIcon.setVisibility(View.VISIBLE);
                } else {
                    ivAuthorIcon.setVisibility(View.GONE);
                }
            }

            View ivCpLogo = mComBoxTop.getIvCpLogo();
            if (ivCpLogo != null) {
                final ChannelBean channelBean = bean.getChannelBean();
                boolean iShowCpLogo = "elad".equals(bean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (iShowCpLogo) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
        }

        if (supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(bean.getLabel());
            mComBoxView.setAuthorText(bean.getOrigin());
            // Play counts are passed only when display equals 9; other display values keep
            // whatever the bar shows after setLabelText and setAuthorText.
            if (bean.getDisplay() == 9) {
                //视频展示，设置播放次数
                mComBoxView.setTextParams(null, false, bean.getPlayCounts());
            }

            AvatarImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                String iconUrl = bean.getIconUrl();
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

            View ivCpLogo = mComBoxView.getIvCpLogo();
            if (ivCpLogo != null) {
                final ChannelBean channelBean = bean.getChannelBean();
                boolean iShowCpLogo = "elad".equals(bean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (iShowCpLogo) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }

            // The debug click handler is attached only while logcat logging is enabled. It is
            // replaced on each bind, so it captures the current bean.
            if (DebugLogUtil.isLogcatEnable()) {
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext, bean.getTitle(), bean.getVideoThumbUrl(),
                                bean.getVideoUrl(), bean.getClickUrl(), bean.getPlayCounts(), bean.getVideoDuration(),bean.getCustomIntent() );
                    }
                });
            }
        }
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * This returns the position stored by setNewsBean or setPosition, not RecyclerView's live
     * adapter position.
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

    public final boolean isHidden() {
        // Only GONE counts as hidden; an INVISIBLE item view is reported as not hidden.
        return itemView.getVisibility() == View.GONE;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    /**
     * This hook lets subclasses attach extra data to the item-click callback. The base returns
     * null, and onClick passes a null admInfo.
     */
    protected Map<String, Object> getItemClickExtraMap(String admInfo) {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the item view itself are handled, and nothing happens until an item is
        // bound. The listener field is read into a local before the null check and the call.
        if (itemView == view) {
            if (mNewsBean == null) {
                return;
            }
            RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener = mRvOnItemClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, mPosition, mNewsBean, false,getItemClickExtraMap(null));
            }
            // Only InfoStreamNewsBean items track read state. The title is recoloured and the flag
            // set just once, on the first click while the item is unread.
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mNewsBean;
                if (!newsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, CardsItemBaseViewHolder.this, mDarkMode);
                    newsBean.setRead(true);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener's return value decides whether the touch is consumed. Returning false when
        // no item is bound or no listener is set lets the view go on to its normal click handling.
        if (mNewsBean != null) {
            RecyclerViewBaseAdapter.OnItemTouchListener onItemTouchListener = mRvOnItemTouchListener;
            if (onItemTouchListener != null) {
                return onItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
            }
        }
        return false;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
        // This stays true until the next setNewsBean, so callers can tell whether a holder still
        // shows the item they captured.
        mIsViewRecycled = true;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public void setDarkMode(boolean darkMode) {
    }

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        mMultiChannel = multiChannel;
    }

    /**
     * A bind stores the item and position and clears the recycled flag. Subclasses that override
     * this without calling super leave those fields unchanged.
     */
    public void setNewsBean(NewsCardItem bean, int position) {
        mNewsBean = bean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener listener) {
        mRvOnItemClickListener = listener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener listener) {
        mRvOnItemTouchListener = listener;
    }

    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        // mTitleTextView is assigned by subclasses; the label text size is applied only when the
        // label bar was found.
        CommonUtils.setTextSize(mTitleTextView, smartInfoWidgetParams.getTextSizeTitle());
        if (mComBoxView != null) {
            mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName())
                .append("{")
                .append("mPosition=")
                .append(mPosition)
                .append("isHidden=")
                .append(isHidden())
                .append("}")
                .append(super.toString());
        return sb.toString();
    }
}
