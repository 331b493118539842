/*
 * Serves a list of ready-built card views to a ViewPager as its pages, taking page titles and
 * optional tab icons from each card's MultiChannel. setCards replaces the list and calls
 * notifyDataSetChanged. The pager then asks getItemPosition about each live page: cards no longer
 * listed report POSITION_NONE and are removed through destroyItem. instantiateItem adds the card
 * view itself to the container and returns it as the page key, so isViewFromObject only needs an
 * identity check.
 */
package com.android.jijia.tiantianVideo.newspagercard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.view.AbsNewsCardView;
import com.android.jijia.tiantianVideo.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsCardPagerAdapter extends PagerAdapter implements IconPagerAdapter
{
    static final String TAG = "NewsCardPagerAdapter";
    /**
     * List order defines page positions; setCards refills this same list instead of replacing it.
     */
    private List<AbsNewsCardView> mCards = new ArrayList<>();
    private AbsNewsCardView mCurrentPrimaryItem;
    public NewsCardPagerAdapter() {
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        return mCards.size();
    }
    @Override
    public int getIconResId(int index) {
        // Returns 0 when there is no card at the index, or when its channel is neither of the two
        // novel kinds.
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, index);
        if(card != null){
            MultiChannel channel = card.getMultiChannel();
            if(channel.isTTNovelChannel()){
                //使用自定义的头条小说图标
                return R.drawable.smart_info_ic_tab_tomatonovel;
            }else if(channel.isBdCpuNovelChannel()){
                //使用自定义的百度小说图标
                return R.drawable.smart_info_ic_tab_baidunovel;
            }
        }
        return 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 强制更新CardView
        int index = mCards.indexOf((AbsNewsCardView)object);
        // Existing cards keep or move to their new index instead of being rebuilt. For example,
        // after setCards([B, A]) replaces [A, B], A reports 1 and B reports 0, while a dropped
        // card reports -1 and becomes POSITION_NONE.
        if (index >= 0) {
            return index;
        } else {
            return POSITION_NONE;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);
        if(card != null){
            MultiChannel channel = card.getMultiChannel();
            return channel.getPageTitle();
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The card view is added directly, so under the standard ViewGroup rule it must not
        // already have a parent when the pager asks for this position.
        container.addView(mCards.get(position));
        return mCards.get(position);
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
    public void setCards(List<AbsNewsCardView> newsCardViewList) {
        // addAll copies the references, so later changes to the caller's list do not reach the
        // pager until setCards is called again.
        mCards.clear();
        mCards.addAll(newsCardViewList);
        notifyDataSetChanged();
    }
}
