/*
 * Serves a list of fragments as ViewPager pages, one page per entry in list order, and treats a
 * null list as having no pages.
 */
package com.fenlatec.media.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = null;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list getCount is 0, so the pager has no page to ask for and this null branch
        // is only a fallback.
        return (fragments == null) ? null : fragments.get(position);
    }

}
