/*
 * Feeds a view pager with home-tab fragments. The page count and each page come straight from the
 * fragments list.
 */
package com.smart.app.jijia.xin.observationVideo.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab所对应的fragment的adapter
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used directly as a list index and must lie in [0, getCount()).
        return fragments.get(position);
    }

    protected HomePagerAdapter()
    {
        super(null);
    }
}
