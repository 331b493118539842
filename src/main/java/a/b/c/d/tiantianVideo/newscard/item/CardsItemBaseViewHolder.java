/*
 * Base RecyclerView holder for news-feed cards: it holds the bound item, its adapter position and
 * shared display settings, and routes item clicks and touches to listeners set by the adapter.
 * Subclasses supply their own image views and title coloring. fillComBoxView writes author, avatar
 * and logo data into the optional label views, and setImageViews then hands the subclass images,
 * plus any avatar whose path is set, to the shared BitmapDisplayManager. setNewsBean and
 * onViewRecycled toggle a recycled flag that callers can read back.
 */
package a.b.c.d.tiantianVideo.newscard.item;

import a.b.c.d.tiantianVideo.R;
import a.b.c.d.tiantianVideo.SmartInfoPage;
import a.b.c.d.tiantianVideo.SmartInfoWidgetParams;
import a.b.c.d.tiantianVideo.activity.VideoInfoActivity;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.common.util.DeviceUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import a.b.c.d.tiantianVideo.entity.MultiChannel;
import a.b.c.d.tiantianVideo.entity.NewsCardItem;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import a.b.c.d.tiantianVideo.newscard.DarkModeHelper;
import a.b.c.d.tiantianVideo.newscard.view.ComBoxTop;
import a.b.c.d.tiantianVideo.newscard.view.ComBoxView;
import a.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import a.b.c.d.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import a.b.c.d.tiantianVideo.ui.OnCustomClickListener;
import a.b.c.d.tiantianVideo.widget.AvatarImageView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the touch listener of itemView. Click events reach onClick through
 * mOnCustomClickListener rather than directly.
 */
public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
View.OnTouchListener {
    private static final String TAG = "InfoStream_CardsItemBaseViewHolder";

    /**
     * Injected through setAdapter after construction, so it is null until the adapter sets it.
     */
    protected RecyclerViewAdapter mAdapter;
    /**
     * Set by setNewsBean or setPosition, then passed to the click and touch listeners.
     */
    protected int mPosition;
    protected int mType;

    protected NewsCardItem mNewsBean;

    protected Context mContext;
    protected boolean       mDarkMode;

    protected SmartInfoPage     mSmartInfoPage;

    protected MultiChannel mMultiChannel;

    protected TextView mTitleTextView;

    /**
     * True between onViewRecycled and the next setNewsBean.
     */
    private boolean mIsViewRecycled                     = false;
    protected BitmapDisplayManager mBitmapDisplayManager;
    /**
     * Rebuilt on each setImageViews call and reused across binds, so the list is never
     * reallocated.
     */
    private final List<BitmapDisplayView> mImageViews;
    @Nullable
    protected ComBoxView mComBoxView;
    @Nullable
    protected ComBoxTop mComBoxTop;
    /**
     * Screen width minus the left card margin counted twice; for example, a 1080 px screen with a
     * 30 px margin gives 1020.
     */
    protected int mLayoutChildsWidth;
    protected int mImageCornerRadius;
    protected int mAvatarIconSize;
    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;
    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
                                   boolean darkMode, SmartInfoPage smartInfoPage) {
        super(itemView);
        mContext = context;
        mDarkMode = darkMode;
        // mOnCustomClickListener is a field initializer, so it already exists here: initializers
        // run after super() and before this body.
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        mBitmapDisplayManager = bitmapDisplayManager;
        mImageViews = new ArrayList<>();
        // supportLabel is overridable and is called during construction, so an override must not
        // read its own class's fields, which are still unset at this point.
        if (supportLabel()) {
            mComBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
            mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
        }
        // Runs before mSmartInfoPage, mLayoutChildsWidth and the other fields below are assigned,
        // so an override of setDarkMode cannot rely on them.
        setDarkMode(darkMode);

        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(
                R.dimen.smart_info_card_item_margin_left) * 2;

        mSmartInfoPage = smartInfoPage;
        mImageCornerRadius =
                mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();

        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    /**
     * Fills the top and bottom label views from the same bean. Call it before setImageViews,
     * because setImageViews only queues an avatar once its path has been set here.
     */
    protected void fillComBoxView(final InfoStreamNewsBean infoStreamNewsBean) {
        if (supportLabel() && (mComBoxTop != null)) {
            mComBoxTop.setAuthorText(infoStreamNewsBean.getOrigin());
            AvatarImageView avatarImageView = mComBoxTop.getIvAuthorIcon();
            if (avatarImageView != null) {
                final String iconUrl = infoStreamNewsBean.getIconUrl();
                // With no icon URL the avatar is hidden, and setImageViews later skips it because
                // its path stays empty.
                if (!TextUtils.isEmpty(iconUrl)) {
                    avatarImageView.displayDefaultBitmap();
                    avatarImageView.setImagePath(iconUrl);
                    avatarImageView.setFixdWidth(mAvatarIconSize);
                    avatarImageView.setFixdHeight(mAvatarIconSize);
                    avatarImageView.setVisibility(View.VISIBLE);
                } else {
                    avatarImageView.setVisibility(View.GONE);
                }
            }
            View logoImageView = mComBoxTop.getIvCpLogo();
            if (logoImageView != null) {
                ChannelBean channelBean = infoStreamNewsBean.getChannelBean();
                // The logo shows when the bean's cpSrc is "elad", or when its channel reports
                // isYilanChannel; a null channel counts as false.
                final boolean isYilanChannel =
                        ("elad".equals(infoStreamNewsBean.getCpSrc())) || (channelBean != null
                                &&
                                channelBean.isYilanChannel());
                if (isYilanChannel) {
                    logoImageView.setBackgroundResource(R.drawable.ic_yilan_logo);
                    logoImageView.setVisibility(View.VISIBLE);
                } else {
                    logoImageView.setVisibility(View.GONE);
                }
            }
        }
        if (supportLabel() && (mComBoxView != null)) {
            mComBoxView.setLabelText(infoStreamNewsBean.getLabel());
            mComBoxView.setAuthorText(infoStreamNewsBean.getOrigin());
            // Only display type 9 sets text params with the play count. For other display types
            // the ComBoxView keeps whatever params it had before.
            if (infoStreamNewsBean.getDisplay() == 9) {
                mComBoxView.setTextParams(null, false, infoStreamNewsBean.getPlayCounts());
            }
            AvatarImageView avatarImageView = mComBoxView.getIvAuthorIcon();
            if (avatarImageView != null) {
                final String iconUrl = infoStreamNewsBean.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    avatarImageView.displayDefaultBitmap();
                    avatarImageView.setImagePath(iconUrl);
                    avatarImageView.setFixdWidth(mAvatarIconSize);
                    avatarImageView.setFixdHeight(mAvatarIconSize);
                    avatarImageView.setVisibility(View.VISIBLE);
                } else {
                    avatarImageView.setVisibility(View.GONE);
                }
            }
            View logoImageView = mComBoxView.getIvCpLogo();
            if (logoImageView != null) {
                ChannelBean channelBean = infoStreamNewsBean.getChannelBean();
                final boolean isYilanChannel =
                        ("elad".equals(infoStreamNewsBean.getCpSrc())) || (channelBean != null
                                &&
                                channelBean.isYilanChannel());
                if (isYilanChannel) {
                    logoImageView.setBackgroundResource(R.drawable.ic_yilan_logo);
                    logoImageView.setVisibility(View.VISIBLE);
                } else {
                    logoImageView.setVisibility(View.GONE);
                }
            }

            // The click handler is attached only while logcat logging is enabled. It opens
            // VideoInfoActivity with the bean's video fields.
            if (DebugLogUtil.isLogcatEnable()) {
                mComBoxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity
                                .start(mContext, infoStreamNewsBean.getTitle(), infoStreamNewsBean.getVideoThumbUrl(),
                                        infoStreamNewsBean.getVideoUrl(), infoStreamNewsBean.getClickUrl(),
                                        infoStreamNewsBean.getPlayCounts(), infoStreamNewsBean.getVideoDuration(),
                                        infoStreamNewsBean.getCustomIntent());
                    }
                });
            }
        }
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public final int getAdapterIndex() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Null until setNewsBean has been called.
     */
    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public int getType() {
        return mType;
    }

    /**
     * Forwards single clicks from OnCustomClickListener to this holder's onClick.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };

    /**
     * Only GONE counts as hidden; an INVISIBLE item reports false.
     */
    public final boolean isHidden() {
        return itemView.getVisibility() == View.GONE;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the item root are handled, and nothing happens before a bean is bound.
        if (itemView == v) {
            if (mNewsBean == null) {
                return;
            }
            if (mRvOnItemClickListener != null) {
                // The extra map comes from getItemClickExtraMap, which returns null unless a
                // subclass overrides it.
                mRvOnItemClickListener
                        .onItemClick(itemView, mPosition, mNewsBean, false, getItemClickExtraMap(null));
            }
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mNewsBean;
                // The title is recolored only on the first click; after that the bean is marked
                // read and this block is skipped.
                if (!bean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    bean.setRead(true);
                }

            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches go to the adapter's listener only when both a bean and a listener are set;
        // otherwise returning false leaves the event unconsumed.
        if (mNewsBean != null && mRvOnItemTouchListener != null){
            return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
        }
        return false;
    }

    /**
     * 子类需对extra map自定义扩展
     *
     * @param otherKey
     * @return
     */
    protected Map<String, Object> getItemClickExtraMap(String otherKey)
    {
        return null;
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    public abstract void setTitleColor(int color);

    public void setDarkMode(boolean isDarkMode) {
    }

    /**
     * Order of the list: the subclass's views first, then the ComBoxView avatar, then the
     * ComBoxTop avatar. Avatars with an empty path are left out.
     */
    protected void setImageViews() {
        mImageViews.clear();
        addImageViews(mImageViews);
        if (supportLabel()) {
            AvatarImageView avatarImageView = mComBoxView != null ? mComBoxView.getIvAuthorIcon() : null;
            if (avatarImageView != null) {
                String imagePath = avatarImageView.getImagePath();
                if (!TextUtils.isEmpty(imagePath)) {
                    mImageViews.add(avatarImageView);
                }
            }
            AvatarImageView comBoxTopImage = mComBoxTop != null ? mComBoxTop.getIvAuthorIcon() : null;
            if (comBoxTopImage != null) {
                String imagePath = comBoxTopImage.getImagePath();
                if (!TextUtils.isEmpty(imagePath)) {
                    mImageViews.add(comBoxTopImage);
                }
            }
        }
        for (int i = 0; i < mImageViews.size(); i++) {
            // Each view is drawn at the fixed width and height stored on it, such as the avatar
            // size set in fillComBoxView.
            mBitmapDisplayManager
                    .displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), true,
                            mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
        }
    }

    /**
     * 收集imageview
     *
     * @param result
     */
    protected abstract void addImageViews(List<BitmapDisplayView> result);

    public void setInfoStreamChannelBean(MultiChannel multiChannel) {
        this.mMultiChannel = multiChannel;
    }

    public void setNewsBean(NewsCardItem bean, int position) {
        mNewsBean = bean;
        mPosition = position;
        // Binding a new item clears the flag set by onViewRecycled.
        mIsViewRecycled = false;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener rvOnItemClickListener) {
        mRvOnItemClickListener = rvOnItemClickListener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener rvOnItemTouchListener) {
        mRvOnItemTouchListener = rvOnItemTouchListener;
    }

    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        // The label size goes only to mComBoxView; mComBoxTop's text size is not changed here.
        CommonUtils.setTextSize(mTitleTextView, smartInfoWidgetParams.getTextSizeTitle());

        if (mComBoxView != null) {
            mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
        }
    }

    /**
     * Subclasses return false to skip finding, filling and loading images for the label views.
     */
    protected boolean supportLabel() {
        return true;
    }

    @Override
    public String toString() {
        // The fields have no separator between them; for example, position 3 gives
        // "Name{mPosition=3isHidden=false}" followed by the default ViewHolder string.
        return this.getClass().getSimpleName() + "{" + "mPosition=" + mPosition
                + "isHidden=" + isHidden()
                + '}' + super.toString();
    }

}
