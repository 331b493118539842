/*
 * A card that lists hot words in a RecyclerView with paged loading. When the card is shown with no
 * stored words, it shows a loading page, then either the list or an error page whose click retries
 * the load. Later pages are requested when the scroll listener reaches the bottom. Both paths ask
 * BdHotWordManager for 10 words and convert each one to a CpuNativeCardItem of view type 10.
 * Clicking such an item opens a recommendation activity for that word and logs the click;
 * exposures are logged as well.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWord;
import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWordManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词推荐
 */
public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {
	static final String TAG = "HotWordsCardView";

	/**
	 * Filled only by loadMoreFirst. show() loads again only while CommonUtils.isEmpty reports this list,
	 * and pages appended by handleLoadMore never go into it.
	 */
	private List<BdHotWord> mHotWords = new ArrayList<>();
	private NewsCardPagerErrorView mErrorView;
	private SmartInfoRecyclerView mRecyclerView;
	private MultiItemAdapter mMultiItemAdapter;

	public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage mSmartInfoPage) {
		super(context, multiChannel, mSmartInfoPage);
		setBackgroundColor(Color.WHITE);
		// Inflates into this view, so the errorPage and recyclerView ids must exist in that layout
		// before the lookups below.
		RelativeLayout.inflate(context, R.layout.smart_info_card_hot_words, this);
		mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
		mRecyclerView = (SmartInfoRecyclerView) findViewById(R.id.recyclerView);
		CommonUtils.setClipViewCornerRadius(mErrorView, 30);
		CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);
		initRecyclerView(context);
	}

	/**
	 * Requests 10 more hot words. loadingMoreEnd runs whether or not CommonUtils.isEmpty accepts the
	 * result, so the footer spinner always stops.
	 */
	private void handleLoadMore() {
		// The footer spinner starts here and is stopped only inside the callback.
		mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
		BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
			@Override
			protected void call(@NonNull List<BdHotWord> hotWords) {
				if (!com.smart.system.commonlib.CommonUtils.isEmpty(hotWords)) {
					// Only the newly fetched page is passed to setData.
					mMultiItemAdapter.setData(toCpuNativeCardItem(hotWords));
				}
				mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
			}
		});
	}

	private void initRecyclerView(Context context) {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		mRecyclerView.addItemDecoration(new RecyclerViewDecoration(context));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Null delegate, so only the exposure and load-more logic runs; reaching the bottom leads
		// to handleLoadMore.
		mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null){

			@Override
			protected void onLoadMore() {
				DebugLogUtil.d(TAG,"onLoadMore");
				handleLoadMore();
			}
		});
		// The adapter gets its own page object with image corner radius 4. The mSmartInfoPage
		// passed to the constructor is still the one startHotWordRecommendActivity reads.
		SmartInfoPage page = new SmartInfoPage();
		page.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain()
				.setImageCornerRadius(4));
		final MultiItemAdapter multiItemAdapter = new MultiItemAdapter(context, mRecyclerView, page, null);
		mMultiItemAdapter = multiItemAdapter;
		mMultiItemAdapter.setSupportLoadMore(true);
		// Item clicks, exposures, favorites and dislikes come back to this view's listener
		// methods.
		multiItemAdapter.setOnRvItemEventListener(this);
		mRecyclerView.setAdapter(multiItemAdapter);
	}

	@Override
	public void hide() {
		super.hide();
	}

	/**
	 * 第一次加载数据
	 */
	private void loadMoreFirst() {
		// The loading page covers the list until the callback picks either the error page or the
		// data.
		mErrorView.showLoadingPage();
		BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
			@Override
			protected void call(@NonNull List<BdHotWord> hotWords) {
				if (com.smart.system.commonlib.CommonUtils.isEmpty(hotWords)) {
					// Passing this makes the error page's click land in onClick, which retries the
					// first load.
					mErrorView.showLoadErrorPage(HotWordsCardView.this);
				} else {
					mErrorView.setGone();
					// Cleared first so a repeated first load replaces the stored words rather than
					// adding to them.
					mHotWords.clear();
					mHotWords.addAll(hotWords);
					mMultiItemAdapter.setData(toCpuNativeCardItem(hotWords));
				}
			}
		});
	}

	@Override
	public void show(boolean isShow) {
		super.show(isShow);
		if (isShow) {
			// On the first show the list is empty, so a load starts. After a successful load,
			// later shows do nothing. After a failed load the list stays empty, so the next show
			// tries again.
			if(com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)){
				loadMoreFirst();
			}
		}
	}

	@Override
	public void onClick(@NonNull View v) {
		// Only the error page is handed this listener, so other clicks are ignored.
		if (v == mErrorView) {
			loadMoreFirst();
		}
	}

	/**
	 *  收藏
	 * @param view
	 * @param item
	 * @param isFavorite  true 收藏
	 */
	@Override
	public void onClickFavorite(@NonNull View view, @NonNull NewsCardItem item,boolean isFavorite, Runnable successRun) {

	}

	/**
	 * 不感兴趣
	 * @param view
	 * @param item
	 * @param position
	 */
	@Override
	public void onItemMisLike(@NonNull View view, @NonNull NewsCardItem item,int position, int viewType) {

	}

	/**
	 * 跳转到关键词推荐Activity
	 *
	 * @param hotWord
	 */
	private void startHotWordRecommendActivity(Context context, String hotWord) {
		DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
		// May be null; the ad extras below are added only when it is not null.
		List<Integer> listAdPositionId = mMultiChannel.getListADPositionIds();
		SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
		Intent recIntent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
				.putExtra("posId", mMultiChannel.getPositionId())
				.putExtra("channelId", mMultiChannel.getId() + "_recommend")
				.putExtra("channelName", mMultiChannel.getName() + "_recommend")
				.putExtra("hotWord", hotWord)
				.putExtra("supportAdPadding", params.supportAdPadding())
				.putExtra("imageCornerRadius", params.getImageCornerRadius());
		if (listAdPositionId != null) {
			// Copied into an ArrayList because putIntegerArrayListExtra only accepts that type.
			recIntent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPositionId))
					.putExtra("listAdId", mMultiChannel.getListADPlaceId());
		}
		context.startActivity(recIntent);
	}

	@Override
	public void onItemClick(boolean rootView,@NonNull View view, NewsCardItem item, int position, int viewType) {
		// 10 is the view type that toCpuNativeCardItem assigns, so only converted hot-word items
		// react to clicks.
		if(viewType == 10){
			if(item instanceof  CpuNativeCardItem) {
				CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) item;
				startHotWordRecommendActivity(getContext(), cpuNativeCardItem.getHotWord());

				// The display value logged is the 1004 set during conversion.
				InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(),mMultiChannel,
						"1.32.1-SNAPSHOT",mMultiChannel.getPositionId(),
						mMultiChannel.getId(),null,
						"baidu-yuansheng","baidu-yuansheng",
						2,String.valueOf(cpuNativeCardItem.getDisplay()),
						cpuNativeCardItem.getUseScene());
			}
		}
	}

	@Override
	public void onItemExposure(@NonNull View view, NewsCardItem item, int position, int viewType) {
		// The cast is unchecked: every item reported here must be an InfoStreamNewsBean, or a
		// ClassCastException is thrown.
		InfoStreamNewsBean cardItem = ((InfoStreamNewsBean)item);

		InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(),mMultiChannel,
				"1.32.1-SNAPSHOT",mMultiChannel.getPositionId(),
				mMultiChannel.getId(),null,
				"baidu-yuansheng","baidu-yuansheng",
				2,"",String.valueOf(cardItem.getDisplay()),true,cardItem.getUseScene());
	}

	/**
	 * Sets display 1004 and view type 10 on the object each BdHotWord's getData returns, keeping
	 * input order; an empty input gives an empty list.
	 */
	private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> hotWords){
		List<CpuNativeCardItem> list = new ArrayList<>();
		for(int i =0 ;i < hotWords.size();i++){
			CpuNativeCardItem cpuNativeCardItem = hotWords.get(i).getData();
			cpuNativeCardItem.setDisplay(1004);
			cpuNativeCardItem.setItemViewType(10);
			list.add(cpuNativeCardItem);
		}
		return list;
	}
}
