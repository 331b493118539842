/*
 * Base RecyclerView holder for feed cards: the constructor wires item clicks and touches, looks up
 * the optional label bars, and works out sizes from the screen and the page's widget params.
 * setNewsBean stores the bound card and its position, which the click and touch handlers then
 * read. Subclasses fill their own views and call setImageViews, which gathers their image views
 * plus any author avatars and hands each one to the shared BitmapDisplayManager. Clicks on the
 * whole item go to the registered item-click listener and mark an unread InfoStreamNewsBean as
 * read. Touches go to the item-touch listener while a bean is bound.
 */
package c.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import smartinfo.sdk.core.feed.tiantianVideo.R;
import smartinfo.sdk.core.feed.tiantianVideo.SmartInfoPage;
import smartinfo.sdk.core.feed.tiantianVideo.SmartInfoWidgetParams;
import c.b.c.d.tiantianVideo.activity.VideoInfoActivity;
import smartinfo.sdk.core.feed.tiantianVideo.common.debug.DebugLogUtil;
import smartinfo.sdk.core.feed.tiantianVideo.common.util.CommonUtils;
import smartinfo.sdk.core.feed.tiantianVideo.common.util.DeviceUtils;
import smartinfo.sdk.core.feed.tiantianVideo.entity.ChannelBean;
import smartinfo.sdk.core.feed.tiantianVideo.entity.InfoStreamNewsBean;
import smartinfo.sdk.core.feed.tiantianVideo.entity.MultiChannel;
import smartinfo.sdk.core.feed.tiantianVideo.entity.NewsCardItem;
import smartinfo.sdk.core.feed.tiantianVideo.listimageloader.BitmapDisplayManager;
import smartinfo.sdk.core.feed.tiantianVideo.listimageloader.BitmapDisplayView;
import smartinfo.sdk.core.feed.tiantianVideo.newscard.DarkModeHelper;
import c.b.c.d.tiantianVideo.newscard.view.ComBoxTop;
import c.b.c.d.tiantianVideo.newscard.view.ComBoxView;
import c.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import c.b.c.d.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import smartinfo.sdk.core.feed.tiantianVideo.ui.OnCustomClickListener;
import smartinfo.sdk.core.feed.tiantianVideo.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
    View.OnTouchListener {

    private static final String TAG = "InfoStream_" + CardsItemBaseViewHolder.class.getSimpleName();

    protected RecyclerViewAdapter mAdapter;
    /**
     * Adapter index of the bound card, set by setNewsBean or setPosition and passed to both item
     * listeners.
     */
    protected int mPosition;
    protected Context mContext;
    protected int mType;
    protected MultiChannel mMultiChannel;
    protected boolean mDarkMode;
    protected NewsCardItem mNewsBean;
    /**
     * True from onViewRecycled until the next setNewsBean.
     */
    private boolean mIsViewRecycled = false;
    protected TextView mTitleTextView;
    protected BitmapDisplayManager mBitmapDisplayManager;
    protected SmartInfoPage mSmartInfoPage;
    protected int mImageCornerRadius;
    protected int mAvatarIconSize;

    /**
     * Forwards item clicks to onClick; the constructor registers this wrapper on the item view
     * rather than the holder itself.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {

        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };


    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

    /**
     * Rebuilt on every setImageViews call; holds the views whose images are loaded.
     */
    private final List<BitmapDisplayView> mImageViews;

    /**
     * Width available to card children: the screen width minus the left item margin counted on
     * both sides.
     */
    protected int mLayoutChildsWidth;

    @Nullable
    protected ComBoxView mComBoxView;
    @Nullable
    protected ComBoxTop mComBoxTop;

    public CardsItemBaseViewHolder(Context mContext, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(itemView);
        this.mContext = mContext;
        this.mDarkMode = darkMode;
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
        this.mBitmapDisplayManager = bitmapDisplayManager;

        mImageViews = new ArrayList<>();
        // supportLabel and setDarkMode are called from this base constructor, so a subclass
        // override runs before the subclass constructor body has assigned its own fields.
        if(supportLabel()){
            mComBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
            mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
        }

        setDarkMode(mDarkMode);

        // Example: a 1080 px screen with a 24 px margin gives 1080 - 2 × 24 = 1032.
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;
        mSmartInfoPage = smartInfoPage;
        // smartInfoPage must be non-null here, since its widget params supply the corner radius.
        mImageCornerRadius = smartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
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

    @Nullable
    public NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public int getType() {
        return mType;
    }

    /**
     * Only GONE counts as hidden; an INVISIBLE item is not reported hidden.
     */
    public final boolean isHidden() {
        return itemView.getVisibility() == View.GONE;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    /**
     * Reacts only to clicks on the whole item view, and does nothing while no bean is bound. The
     * listener is told first, with false and the subclass extra map. After that, an unread
     * InfoStreamNewsBean has its title recolored and is flagged read, so the recolor happens only
     * the first time.
     */
    public void onClick(View v) {
        if (itemView == v) {
            if (mNewsBean == null) {
                return;
            }
            if (mRvOnItemClickListener != null) {
                mRvOnItemClickListener.onItemClick(v, mPosition, mNewsBean, false, getItemClickExtraMap(null));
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
     * Returns the touch listener's result when both a bean and a listener are present. Otherwise
     * it returns false, leaving the event unconsumed so the view's normal click handling still
     * runs.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (mNewsBean != null && mRvOnItemTouchListener != null) {
            return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
        }

        return false;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }


    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Empty hook, called once by the base constructor with the initial mode.
     */
    public void setDarkMode(boolean darkMode) {

    }

    /**
     * Reads image paths already set on the views, so those paths, including the avatar paths set
     * by fillComBoxView, must be assigned before this runs. Author avatars are added only when
     * their path is non-empty.
     */
    protected void setImageViews() {
        mImageViews.clear();
        addImageViews(mImageViews);
        if(supportLabel()){
            AvatarImageView ivAuthorIcon = mComBoxView == null ? null : mComBoxView.getIvAuthorIcon();
            if (ivAuthorIcon != null && !TextUtils.isEmpty(ivAuthorIcon.getImagePath())) {
                mImageViews.add(ivAuthorIcon);
            }

            AvatarImageView ivAuthorTopIcon = mComBoxTop == null ? null : mComBoxTop.getIvAuthorIcon();
            if (ivAuthorTopIcon != null && !TextUtils.isEmpty(ivAuthorTopIcon.getImagePath())) {
                mImageViews.add(ivAuthorTopIcon);
            }
        }

        for (int i = 0; i < mImageViews.size(); i++) {
            // Each view is loaded at its own fixed width and height, with the third argument
            // passed as true for every view.
            mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), true, mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
        }
    }

    /**
     * Subclasses append their card image views; the list arrives already cleared.
     */
    protected abstract void addImageViews(List<BitmapDisplayView> imageViewList);

    /**
     * 获取item子类额外属性
     */
    protected Map<String, Object> getItemClickExtraMap(String urlFrom) {
        // The default null is passed straight to the item-click listener; subclasses override this
        // to supply extra attributes.
        return null;
    }

    public void setInfoStreamChannelBean(MultiChannel mMultiChannelBean) {
        this.mMultiChannel = mMultiChannelBean;
    }

    public void setNewsBean(NewsCardItem mNewsBean, int position) {
        this.mNewsBean = mNewsBean;
        mPosition = position;
        mIsViewRecycled = false;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setRvOnItemClickListener(RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        mRvOnItemClickListener = onItemClickListener;
    }

    public void setRvOnItemTouchListener(RecyclerViewBaseAdapter.OnItemTouchListener longClick) {
        mRvOnItemTouchListener = longClick;
    }

    public abstract void setTitleColor(int color);

    /**
     * The label text size applies only when the bottom label box was found.
     */
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        CommonUtils.setTextSize(mTitleTextView, smartInfoWidgetParams.getTextSizeTitle());
        if(mComBoxView != null) mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
    }

    public String toString() {
        return getClass().getSimpleName() + "{" +
            "mPosition=" + mPosition +
            "isHidden=" + isHidden() + "}" +
            super.toString();
    }

    /**
     * Returning false leaves both label views null, because they are never looked up, and skips
     * all label work in setImageViews and fillComBoxView.
     */
    protected boolean supportLabel(){
        return true;
    }


    /**
     * Fills the top bar and the bottom label box from the same bean using matching avatar and logo
     * rules. Each block runs only if supportLabel is true and that view exists.
     */
    protected void fillComBoxView(InfoStreamNewsBean streamNewsBean){
        if(supportLabel() && mComBoxTop != null){
            mComBoxTop.setAuthorText(streamNewsBean.getOrigin());
            AvatarImageView ivAuthorIcon = mComBoxTop.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                // A non-empty icon URL shows the default image first, then stores the URL and a
                // square mAvatarIconSize target for setImageViews to load later. An empty URL
                // hides the avatar.
                final String iconUrl = streamNewsBean.getIconUrl();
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
            View ivCpLogo = mComBoxTop.getIvCpLogo();
            if (ivCpLogo != null) {
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                // The logo shows when the cp source equals "elad" exactly (a null source simply
                // fails equals) or the bean's channel reports isYilanChannel.
                boolean support = "elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());

                if (support) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
        }

        if(supportLabel() && mComBoxView != null){
            mComBoxView.setLabelText(streamNewsBean.getLabel());
            mComBoxView.setAuthorText(streamNewsBean.getOrigin());
            // Only display value 9 passes play counts to the label box; any other value leaves its
            // text params untouched.
            if(streamNewsBean.getDisplay() == 9){//播放量
                mComBoxView.setTextParams(null,false,streamNewsBean.getPlayCounts());
            }

            AvatarImageView ivAuthorIcon = mComBoxView.getIvAuthorIcon();
            if (ivAuthorIcon != null) {
                final String iconUrl = streamNewsBean.getIconUrl();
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
                ChannelBean channelBean = streamNewsBean.getChannelBean();
                boolean support = "elad".equals(streamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());

                if (support) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
            // With logcat logging enabled, tapping the label box opens VideoInfoActivity with the
            // bean's title, thumbnail, video and click URLs, play count, duration and custom
            // intent.
            if(DebugLogUtil.isLogcatEnable()){
                mComBoxView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        VideoInfoActivity.start(mContext,streamNewsBean.getTitle(),streamNewsBean.getVideoThumbUrl(),streamNewsBean.getVideoUrl(),
                                streamNewsBean.getClickUrl(),streamNewsBean.getPlayCounts(),streamNewsBean.getVideoDuration(),streamNewsBean.getCustomIntent());
                    }
                });
            }
        }
    }
}
