/*
 * Feeds a ViewPager from a list of ready-made card views, where each card is itself the page
 * object. instantiateItem adds the list entry to the container, isViewFromObject compares by
 * identity and destroyItem removes the view again. setCards replaces the whole list and calls
 * notifyDataSetChanged, after which getItemPosition keeps cards still in the list at their new
 * index and drops the rest. The same list supplies tab titles and, for two novel channel kinds,
 * tab icons.
 */
package com.smart.jijia.android.tiantianVideo.newspagercard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.view.AbsNewsCardView;
import com.smart.jijia.android.tiantianVideo.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsCardPagerAdapter extends PagerAdapter implements IconPagerAdapter
{
    static final String TAG = "NewsCardPagerAdapter";
    private List<AbsNewsCardView> mCards = new ArrayList<>();
    private AbsNewsCardView mCurrentPrimaryItem;

    @Override
    public int getCount()
    {
        return mCards.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }

    @Override
    public int getIconResId(int position)
    {
        // The lookup goes through CommonUtils.getListIndex rather than get, and a null card falls
        // through to 0.
        AbsNewsCardView cardView = CommonUtils.getListIndex(mCards, position);
        if (cardView != null)
        {
            MultiChannel multiChannel = cardView.getMultiChannel();
            if (multiChannel.isTTNovelChannel())
            {
                return R.drawable.smart_info_ic_tab_tomatonovel;
            }
            else if (multiChannel.isBdCpuNovelChannel())
            {
                return R.drawable.smart_info_ic_tab_baidunovel;
            }
        }

        // 0 means no icon for this tab. It is returned for every other channel kind and when no
        // card is found at position.
        return 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object)
    {
        AbsNewsCardView cardView = (AbsNewsCardView)object;
        int pos = mCards.indexOf(cardView);
        // Example: if setCards moves a card from index 2 to index 0, this returns 0 and the pager
        // relocates it. A card no longer in the list gets POSITION_NONE, so the pager destroys it.
        return (pos >= 0) ? pos : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        AbsNewsCardView cardView = CommonUtils.getListIndex(mCards, position);
        if (cardView != null)
        {
            MultiChannel multiChannel = cardView.getMultiChannel();
            return multiChannel.getPageTitle();
        }

        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mCards.get(position));
        return mCards.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    public void setCards(List<AbsNewsCardView> cards)
    {
        // The cards are copied into mCards, so later edits to the caller's list do not reach the
        // pager until setCards runs again.
        mCards.clear();
        mCards.addAll(cards);
        notifyDataSetChanged();
    }
}
