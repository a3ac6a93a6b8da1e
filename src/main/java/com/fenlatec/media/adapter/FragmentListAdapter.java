package com.fenlatec.media.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A null fragment list gives zero pages.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = null;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        int count = 0;
        count = (fragments == null) ? 0 : fragments.size();
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // An index outside the list throws from List.get.
        fragment = (fragments == null) ? null : fragments.get(position);
        return fragment;
    }

}
