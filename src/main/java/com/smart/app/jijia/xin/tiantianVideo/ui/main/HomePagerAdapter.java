/*
 * Adapts a private list of fragments for a view pager, with the count and each item read straight
 * from the list. The constructor passes null to the superclass as the fragment manager.
 */
package com.smart.app.jijia.xin.tiantianVideo.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected HomePagerAdapter() {
        super(null);
    }
}
