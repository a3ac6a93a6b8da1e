/*
 * Serves a list of fragments as ViewPager pages, one per entry in list order. The list must not be
 * null, because getCount and getItem call it directly.
 */
package com.fenlatec.media.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public SimpleFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
