/*
 * Base RecyclerView holder for news-feed cards. It stores the bound item, position and adapter.
 * Clicks on the item view pass through mOnCustomClickListener into onClick, touches go to onTouch,
 * and both are forwarded to the item listeners set on the holder. Subclasses supply their image
 * views through addImageViews and a title color through setTitleColor. fillComBoxView fills the
 * optional label bar and top bar from an InfoStreamNewsBean; setImageViews then requests bitmaps
 * for the subclass images plus any avatars that received a path. supportLabel decides, already in
 * the constructor, whether those bars are looked up at all.
 */
package b.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import b.b.c.d.tiantianVideo.R;
import b.b.c.d.tiantianVideo.SmartInfoPage;
import b.b.c.d.tiantianVideo.SmartInfoWidgetParams;
import b.b.c.d.tiantianVideo.activity.VideoInfoActivity;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.common.util.DeviceUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import b.b.c.d.tiantianVideo.entity.MultiChannel;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import b.b.c.d.tiantianVideo.newscard.DarkModeHelper;
import b.b.c.d.tiantianVideo.newscard.view.ComBoxTop;
import b.b.c.d.tiantianVideo.newscard.view.ComBoxView;
import b.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import b.b.c.d.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import b.b.c.d.tiantianVideo.ui.OnCustomClickListener;
import b.b.c.d.tiantianVideo.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardsItemBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

	private static final String TAG = "InfoStream_CardsItemBaseViewHolder";

	protected BitmapDisplayManager mBitmapDisplayManager;

	protected MultiChannel mMultiChannel;

	/**
	 * Rebuilt on each setImageViews call; it holds the views whose bitmaps are requested, in this
	 * order: subclass images first, then the label-bar avatar, then the top-bar avatar.
	 */
	private final List<BitmapDisplayView> mImageViews;
    /**
     * Stays null when supportLabel returns false or the layout has no view with that id, so every
     * use checks for null.
     */
    protected @Nullable
    ComBoxView mComBoxView;
	protected @Nullable
    ComBoxTop mComBoxTop;
	protected Context mContext;

	protected NewsCardItem mNewsBean;

    private RecyclerViewBaseAdapter.OnItemClickListener mRvOnItemClickListener;

    private RecyclerViewBaseAdapter.OnItemTouchListener mRvOnItemTouchListener;

    /**
     * Set by setNewsBean or setPosition and passed to the item listeners, so it reflects whichever
     * of those calls ran last.
     */
    protected int mPosition;

    protected boolean mDarkMode;

	/**
	 * Screen width minus the left card margin counted twice; for example, a 1080 px screen with a
	 * 24 px margin gives 1032 px.
	 */
	protected int mLayoutChildsWidth;

	protected SmartInfoPage mSmartInfoPage;

	/** item icon corner radius */
	protected int mImageCornerRadius;
    protected int mAvatarIconSize;

    protected RecyclerViewAdapter mAdapter;
    /**
     * Set by onViewRecycled and cleared by setNewsBean, so it tells whether the holder has been
     * recycled since its last bind.
     */
    private boolean mIsViewRecycled = false;
    /**
     * Clicks on itemView go through this listener and reach onClick only via onSingleClick.
     */
    private OnCustomClickListener mOnCustomClickListener = new OnCustomClickListener() {
        @Override
        public void onSingleClick(View v) {
            CardsItemBaseViewHolder.this.onClick(v);
        }
    };
    protected TextView mTitleTextView;

    protected int mType;

    public CardsItemBaseViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayHelper, boolean darkMode, SmartInfoPage smartInfoPage) {
		super(itemView);
        mContext = context;
        mDarkMode = darkMode;
        itemView.setOnClickListener(mOnCustomClickListener);
        itemView.setOnTouchListener(this);
		mBitmapDisplayManager = bitmapDisplayHelper;
        mImageViews = new ArrayList<>();
        // supportLabel dispatches to the subclass override here, so a subclass returning false
        // keeps both bar fields null; the override cannot rely on subclass fields, which are not
        // yet assigned while the super constructor runs.
        if (supportLabel()) {
            mComBoxView = (ComBoxView) itemView.findViewById(R.id.comBox);
            mComBoxTop = (ComBoxTop) itemView.findViewById(R.id.comBoxTop);
        }
		// 设置背景（白天/夜间模式）
        setDarkMode(darkMode);
        // 控件总宽度
        mLayoutChildsWidth = DeviceUtils.getScreenWidth(mContext) - mContext.getResources()
                .getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left) * 2;
		
		mSmartInfoPage = smartInfoPage;
		// smartInfoPage is dereferenced here, so it must be non-null; its widget params supply the
		// corner radius used for card images.
		mImageCornerRadius = smartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
        mAvatarIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.smart_info_avatar_size);
    }

    /**
     * Both bars get the same avatar and logo handling. The avatar gets its default bitmap and a
     * path but no image yet; setImageViews, called afterwards, is what requests the actual bitmap.
     */
    protected void fillComBoxView(final InfoStreamNewsBean infoStreamNewsBean) {
        if (supportLabel() && mComBoxTop != null) {
            mComBoxTop.setAuthorText(infoStreamNewsBean.getOrigin());
            AvatarImageView avatarView = mComBoxTop.getIvAuthorIcon();
            if (avatarView != null) {
                String path = infoStreamNewsBean.getIconUrl();
                // A null or empty icon URL hides the avatar; otherwise the avatar is shown as an
                // mAvatarIconSize square with the default bitmap until the image loads.
                if (!TextUtils.isEmpty(path)) {
                    avatarView.displayDefaultBitmap();
                    avatarView.setImagePath(path);
                    avatarView.setFixdWidth(mAvatarIconSize);
                    avatarView.setFixdHeight(mAvatarIconSize);
                    avatarView.setVisibility(View.VISIBLE);
                } else {
                    avatarView.setVisibility(View.GONE);
                }
            }
            View ivCpLogo = mComBoxTop.getIvCpLogo();
            if (ivCpLogo != null) {
                ChannelBean channelBean = infoStreamNewsBean.getChannelBean();
                // The logo shows when the item's cp source equals the literal "elad" or its
                // channel reports isYilanChannel; a null channel leaves only the first test.
                boolean isElessar = "elad".equals(infoStreamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (isElessar) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
        }
        if (supportLabel() && mComBoxView != null) {
            mComBoxView.setLabelText(infoStreamNewsBean.getLabel());
            mComBoxView.setAuthorText(infoStreamNewsBean.getOrigin());
            // Only display type 9 passes the play count to the label bar; other types make no call
            // here.
            if (infoStreamNewsBean.getDisplay() == 9) {
                // 播放次数
                mComBoxView.setTextParams(null, false, infoStreamNewsBean.getPlayCounts());
            }
            AvatarImageView avatarView = mComBoxView.getIvAuthorIcon();
            if (avatarView != null) {
                String path = infoStreamNewsBean.getIconUrl();
                if (!TextUtils.isEmpty(path)) {
                    avatarView.displayDefaultBitmap();
                    avatarView.setImagePath(path);
                    avatarView.setFixdWidth(mAvatarIconSize);
                    avatarView.setFixdHeight(mAvatarIconSize);
                    avatarView.setVisibility(View.VISIBLE);
                } else {
                    avatarView.setVisibility(View.GONE);
                }
            }
            View ivCpLogo = mComBoxView.getIvCpLogo();
            if (ivCpLogo != null) {
                ChannelBean channelBean = infoStreamNewsBean.getChannelBean();
                boolean isElessar = "elad".equals(infoStreamNewsBean.getCpSrc()) || (channelBean != null && channelBean.isYilanChannel());
                if (isElessar) {
                    ivCpLogo.setBackgroundResource(R.drawable.ic_yilan_logo);
                    ivCpLogo.setVisibility(View.VISIBLE);
                } else {
                    ivCpLogo.setVisibility(View.GONE);
                }
            }
            // With logcat debugging enabled, tapping the label bar opens VideoInfoActivity with
            // this item's fields; otherwise no listener is set here.
            if (DebugLogUtil.isLogcatEnable()) {
				mComBoxView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    VideoInfoActivity.start(mContext, infoStreamNewsBean.getTitle(), infoStreamNewsBean.getVideoThumbUrl(), infoStreamNewsBean.getVideoUrl(), infoStreamNewsBean.getClickUrl(), infoStreamNewsBean.getPlayCounts(), infoStreamNewsBean.getVideoDuration(), infoStreamNewsBean.getCustomIntent());
					}
				});
			}
        }
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns the position last stored by setNewsBean or setPosition rather than asking the
     * RecyclerView.
     */
    public final int getAdapterIndex() {
        return mPosition;
    }

	public Context getContext() {
		return mContext;
	}

    public @Nullable
    NewsCardItem getNewsBean() {
        return mNewsBean;
    }

    public int getType() {
        return mType;
    }

    /**
     * Only GONE counts as hidden; an INVISIBLE item view reports false.
     */
    public final boolean isHidden() {
        return itemView.getVisibility() == View.GONE;
    }

    public boolean isViewRecycled() {
        return mIsViewRecycled;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the item view itself are handled, and only once an item is bound.
        if (itemView == v) {
            if (mNewsBean == null) {
                return;
            }
            if (mRvOnItemClickListener != null) {
                // The extra map comes from getItemClickExtraMap, which returns null unless a
                // subclass overrides it.
                mRvOnItemClickListener.onItemClick(itemView, mPosition, mNewsBean, false, getItemClickExtraMap(null));
            }
            // 设置标题颜色
            if (mNewsBean instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mNewsBean;
                // The read flag limits the title recolor to the first click on an unread item.
                if (!infoStreamNewsBean.isRead()) {
                    DarkModeHelper.setHolderTitleColor(mContext, this, mDarkMode);
                    infoStreamNewsBean.setRead(true);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNewsBean == null) {
            return false;
        }
        // When the item touch listener returns true, the touch is consumed and the item view's own
        // click handling does not see it.
        if (mRvOnItemTouchListener != null) {
            return mRvOnItemTouchListener.onItemTouch(itemView, event, mNewsBean, mPosition);
        }
        return false;
    }

	public void onViewAttachedToWindow() {

	}

    public void onViewDetachedFromWindow() {

    }

    /**
     * Overrides should call super so that isViewRecycled stays accurate.
     */
    public void onViewRecycled() {
        mIsViewRecycled = true;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Avatars are added only when their path is non-empty, so fillComBoxView must run first for
     * them to load. Subclass views from addImageViews are requested as given, each using its fixed
     * width and height as the target size.
     */
    protected void setImageViews() {
        // Clearing first keeps views from an earlier bind out of this round of requests.
        mImageViews.clear();

        addImageViews(mImageViews);

        if (supportLabel()) {
            AvatarImageView comBoxViewAvatar = null;
            if (mComBoxView != null) {
                comBoxViewAvatar = mComBoxView.getIvAuthorIcon();
            }
            if (comBoxViewAvatar != null && !TextUtils.isEmpty(comBoxViewAvatar.getImagePath())) {
                mImageViews.add(comBoxViewAvatar);
            }
            AvatarImageView comBoxViewTopAvatar = null;
            if (mComBoxTop != null) {
                comBoxViewTopAvatar = mComBoxTop.getIvAuthorIcon();
            }
            if (comBoxViewTopAvatar != null && !TextUtils.isEmpty(comBoxViewTopAvatar.getImagePath())) {
                mImageViews.add(comBoxViewTopAvatar);
            }
        }

		for (int i = 0; i < mImageViews.size(); i++) {
			mBitmapDisplayManager.displayBitmap(mImageViews.get(i), mImageViews.get(i).getImagePath(), true,
                                                     mImageViews.get(i).getFixedWidth(), mImageViews.get(i).getFixedHeight());
		}
    }

	public void setInfoStreamChannelBean(MultiChannel multiChannel) {
		mMultiChannel = multiChannel;
	}

	/**
	 * Rebinding clears the recycled flag, so isViewRecycled stays false from here until the next
	 * onViewRecycled.
	 */
	public void setNewsBean(NewsCardItem newsBean, int position) {
		mNewsBean = newsBean;
        mPosition = position;
        mIsViewRecycled = false;
	}

    /**
     * 设置夜间模式
     */
    public void setDarkMode(boolean darkMode) {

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

    /**
     * Returning false skips the label and top bars entirely: no lookup, no filling and no avatar
     * loading.
     */
    protected boolean supportLabel() {
		return true;
	}

    /**
     * Uses mTitleTextView as the subclass left it; the label size applies only when a label bar
     * exists.
     */
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        CommonUtils.setTextSize(mTitleTextView, smartInfoWidgetParams.getTextSizeTitle());
        if (mComBoxView != null) {
            mComBoxView.setTextSize(smartInfoWidgetParams.getTextSizeLabel());
        }
    }

    /**
     * 设置标题颜色
     */
    public abstract void setTitleColor(int color);

    @Override
    public String toString() {
        // Produces, for example, "Foo{mPosition=3isHidden=false}" followed by
        // RecyclerView.ViewHolder's own text, with no separator between the two fields.
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append("{");
        builder.append("mPosition=");
        builder.append(mPosition);
        builder.append("isHidden=");
        builder.append(isHidden());
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Subclasses add the views that need bitmaps; the list is already empty when this is called.
     */
    protected abstract void addImageViews(List<BitmapDisplayView> imageViews);

    /**
     * Called with a null key on item click; returning null means no extra data is passed.
     */
    protected Map<String, Object> getItemClickExtraMap(String extraKey) {
        return null;
    }
}
